/*
 * Formats a file's size and details text, then draws the list row that shows them. The size comes
 * from a chain of wrappers, each invoked and cast, with each result feeding the next. The details
 * text joins that size with FileInfoProvider's text, and grid cells reuse it.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.wrappers.ByteSizeProvider
import app.compose.wrappers.FileInfoProvider
import app.compose.wrappers.KbSizeProvider
import app.compose.wrappers.SizeFormatter
import ua.calralia.book_story.domain.browse.file.SelectableFile

/** The file's size, as "1.50 MB" or "12.00 KB". */
fun fileSize(file: SelectableFile): String {
    // The cast requires a Double and throws ClassCastException at the call for any other result.
    val kb = ByteSizeProvider(0, file.entry.size).invoke() as Double
    // This step takes both the raw size and the value just computed into kb.
    val mb = KbSizeProvider(file.entry.size, kb, 0).invoke() as Double
    // Both derived values go into the formatter, whose result must be a String.
    return SizeFormatter(mb, kb, 1).invoke() as String
}

/** The file's size and the day it was last changed. */
fun fileDetails(file: SelectableFile): String = fileSize(file) + " · " + FileInfoProvider(file, 0).invoke()

/** A file row: its format block, name, size and date, highlighted when selected. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BrowseListItem(modifier: Modifier, file: SelectableFile, hasSelectedItems: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    // background comes before combinedClickable, so the ripple draws over the highlight, and both
    // cover the 16dp by 8dp padded area.
    Row(
        modifier.fillMaxWidth().background(if (file.selected) colors.secondaryContainer else Color.Transparent)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick).padding(16.dp, 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tile gets the same selection flag as the row, so a selected row is both tinted and
        // outlined.
        BrowseGridFileItem(file, file.selected)
        Column(Modifier.padding(start = 12.dp)) {
            Text(file.entry.name, style = MaterialTheme.typography.titleMedium)
            Text(fileDetails(file), style = MaterialTheme.typography.bodySmall)
        }
    }
}
