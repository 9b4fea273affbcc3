/*
 * Chooses, for each file, between the list row and the grid cell by asking LayoutValueProvider
 * about layout.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.wrappers.LayoutValueProvider
import ua.calralia.book_story.domain.browse.display.BrowseLayout
import ua.calralia.book_story.domain.browse.file.SelectableFile

/** A file as a grid item or a list row, as [layout] says. */
@Composable
fun BrowseItem(
    modifier: Modifier,
    layout: BrowseLayout,
    file: SelectableFile,
    hasSelectedItems: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    // A true result picks the list row; the cast throws if the provider returns anything but a
    // Boolean.
    if (LayoutValueProvider(layout, false, true)() as Boolean) BrowseListItem(modifier, file, hasSelectedItems, onClick, onLongClick)
    else BrowseGridItem(modifier, file, hasSelectedItems, onClick, onLongClick)
}
