/*
 * Draws the header row that toggles select-all. The caller decides the new state, so the row and
 * its box only report a tap.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The list's header: [title] and a box checked when all files are [selected]; a tap selects all or none. */
@Composable
fun BrowseLayoutHeader(title: String, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The checkbox's proposed value is ignored in favour of onClick, so a tap on the box acts
        // exactly like a tap on the row.
        Checkbox(selected, { onClick() })
        Text(title, style = MaterialTheme.typography.labelLarge)
    }
}
