/*
 * Fills its space with a centred column: a 96 dp primary-tinted icon, a title-sized message and,
 * when a title for it is given, a text button.
 */
package ua.calralia.book_story.presentation.core.components.placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** An icon and a message where a list has nothing to show, with an optional action. */
@Composable
fun EmptyPlaceholder(
    modifier: Modifier = Modifier,
    message: String,
    icon: Painter,
    actionTitle: String? = null,
    action: () -> Unit = {}
) {
    Column(modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Icon(icon, null, Modifier.size(96.dp), MaterialTheme.colorScheme.primary)
        Text(message, style = MaterialTheme.typography.titleMedium)
        // A null actionTitle hides the button, so the default no-op action cannot run then. A
        // title with no action gives a button that does nothing.
        if (actionTitle != null) TextButton(onClick = action) { Text(actionTitle) }
    }
}
