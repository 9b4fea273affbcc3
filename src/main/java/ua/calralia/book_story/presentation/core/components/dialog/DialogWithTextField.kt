/*
 * Edits one line of text in an alert dialog, keeping the draft in saveable state and handing out
 * the trimmed result on OK.
 */
package ua.calralia.book_story.presentation.core.components.dialog

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** Asks for a text, starting from [initialValue]; OK hands a non-blank value to [onAction]. */
@Composable
fun DialogWithTextField(initialValue: String, @StringRes titleRes: Int, onDismiss: () -> Unit, onAction: (String) -> Unit) {
    // rememberSaveable keeps the draft across configuration changes. initialValue is read only on
    // first composition, so later changes to it do not reset the field.
    var text by rememberSaveable { mutableStateOf(initialValue) }
    // OK is disabled for blank input. When pressed, it sends the trimmed text and then dismisses,
    // so onAction runs before onDismiss; for example, "  Notes " arrives as "Notes".
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(titleRes)) },
        text = { OutlinedTextField(text, { text = it }, Modifier.testTag("dialog_text_field"), singleLine = true) },
        confirmButton = {
            TextButton(onClick = { onAction(text.trim()); onDismiss() }, enabled = text.isNotBlank()) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
