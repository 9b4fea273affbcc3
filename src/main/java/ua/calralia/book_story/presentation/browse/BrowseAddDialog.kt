/*
 * Confirms adding a set of files by listing each one with a ticked box. Add sends their paths and
 * names together through SelectFilesAction to onEvent, then reports through onAdded how many were
 * sent. The dialog keeps no state of its own: the caller owns the list, drops a file when
 * onFileToggle fires, and hides the dialog through show or onDismiss.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.compose.wrappers.SelectFilesAction
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.ui.browse.BrowseEvent

/** Asks to add the selected [files] to the library; a file unticked here leaves the selection. */
@Composable
fun BrowseAddDialog(
    show: Boolean,
    files: List<SelectableFile>,
    onEvent: (BrowseEvent) -> Unit,
    onFileToggle: (SelectableFile) -> Unit,
    onAdded: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Returning before AlertDialog keeps the dialog out of composition entirely while it is
    // hidden.
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Add to library") },
        text = {
            Column {
                files.forEach { file ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The box is always drawn checked, and unticking only calls onFileToggle,
                        // so a row disappears only once the caller removes that file from files.
                        Checkbox(true, { onFileToggle(file) })
                        Text(file.entry.name)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                SelectFilesAction(onEvent, files.map { it.entry.path }, files.map { it.entry.name }, 0).invoke()
                onAdded(files.size)
            }, enabled = files.isNotEmpty()) { Text("Add") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
