/*
 * Builds one grid cell as a column of the format tile, the name, and the size-and-date line. Taps
 * and long presses go to the caller's callbacks.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ua.calralia.book_story.domain.browse.file.SelectableFile

/** A file of the grid: its format block, name, size and date. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BrowseGridItem(modifier: Modifier, file: SelectableFile, hasSelectedItems: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    // combinedClickable comes before padding, so the whole cell, including its 8dp margin,
    // responds to touch.
    Column(
        modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tile's outline follows file.selected.
        BrowseGridFileItem(file, file.selected)
        // Long names stop after two lines with an ellipsis, which keeps the cells in a row at
        // similar heights.
        Text(file.entry.name, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
        Text(fileDetails(file), style = MaterialTheme.typography.bodySmall)
    }
}
