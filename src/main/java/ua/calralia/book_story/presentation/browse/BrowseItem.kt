package ua.calralia.book_story.presentation.browse

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
    when (layout) {
        BrowseLayout.GRID -> BrowseGridItem(modifier, file, hasSelectedItems, onClick, onLongClick)
        BrowseLayout.LIST -> BrowseListItem(modifier, file, hasSelectedItems, onClick, onLongClick)
    }
}
