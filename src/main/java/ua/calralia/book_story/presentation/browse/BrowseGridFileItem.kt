/*
 * Draws the small format tile that grid cells and list rows both place beside a file's name,
 * labelled with the file's extension.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ua.calralia.book_story.domain.browse.file.SelectableFile

/** A block with the file's format, outlined when [selected]. */
@Composable
fun BrowseGridFileItem(file: SelectableFile, selected: Boolean) {
    val colors = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(8.dp)
    // A 0.dp width draws no outline, so the tile stays plain unless it is selected.
    Box(
        Modifier.size(56.dp).border(if (selected) 3.dp else 0.dp, colors.primary, shape).background(colors.tertiaryContainer, shape),
        Alignment.Center
    ) {
        // The extension is uppercased, so epub is shown as EPUB.
        Text(file.entry.file.extension.uppercase(), color = colors.onTertiaryContainer, style = MaterialTheme.typography.labelLarge)
    }
}
