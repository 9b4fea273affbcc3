/*
 * Builds the header text and the all-selected flag from the two file lists. It then renders either
 * a lazy column or, through BrowseGridLayout, a lazy grid, with the header as the first item and
 * files keyed by path in both.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ua.calralia.book_story.domain.browse.display.BrowseLayout
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.presentation.core.components.common.LazyColumnWithScrollbar
import ua.calralia.book_story.presentation.core.components.common.LazyVerticalGridWithScrollbar

/** The files as a list or a grid, after a [header] with the count of files and of selected ones. */
@Composable
fun BrowseLayout(
    files: List<SelectableFile>,
    selectedFiles: List<SelectableFile>,
    layout: BrowseLayout,
    gridSize: Int,
    autoGridSize: Boolean,
    listState: LazyListState,
    gridState: LazyGridState,
    header: @Composable (String, Boolean) -> Unit,
    item: @Composable (SelectableFile) -> Unit
) {
    // For 10 files with 3 selected, the title reads "10 files, 3 selected"; with none selected,
    // the suffix is left off.
    val title = "${files.size} files" + if (selectedFiles.isEmpty()) "" else ", ${selectedFiles.size} selected"
    // Only counts are compared, so selectedFiles must be a subset of files; an empty list never
    // counts as all selected.
    val allSelected = files.isNotEmpty() && selectedFiles.size == files.size
    // An empty list renders nothing, not even the header, leaving the screen to the empty
    // placeholder.
    if (files.isEmpty()) return
    when (layout) {
        BrowseLayout.LIST -> LazyColumnWithScrollbar(Modifier.fillMaxSize().testTag("browse_list"), listState = listState) {
            item { header(title, allSelected) }
            items(files.size, key = { files[it].entry.path }) { item(files[it]) }
        }
        BrowseLayout.GRID -> BrowseGridLayout(files, gridSize, autoGridSize, gridState, { header(title, allSelected) }) { item(it) }
    }
}
