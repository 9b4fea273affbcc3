/*
 * Lays the files out in a lazy grid with a scrollbar, under a header that spans the full width.
 * Each file is keyed by its path, so items keep their state as the list changes.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.presentation.core.components.common.LazyVerticalGridWithScrollbar

/** The files in a grid of [gridSize] columns, or as many as fit when [autoGridSize]. */
@Composable
fun BrowseGridLayout(
    files: List<SelectableFile>,
    gridSize: Int,
    autoGridSize: Boolean,
    gridState: LazyGridState,
    header: @Composable LazyGridItemScope.() -> Unit,
    item: @Composable LazyGridItemScope.(SelectableFile) -> Unit
) {
    // A gridSize of zero or below also falls back to adaptive 120dp cells, because GridCells.Fixed
    // rejects such counts. For example, gridSize 0 with autoGridSize false still fits as many
    // 120dp columns as the width allows.
    LazyVerticalGridWithScrollbar(
        Modifier.fillMaxSize().testTag("browse_grid"),
        if (autoGridSize || gridSize <= 0) GridCells.Adaptive(120.dp) else GridCells.Fixed(gridSize),
        gridState
    ) {
        // maxLineSpan makes the header fill a whole row, whatever the column count.
        item(span = { GridItemSpan(maxLineSpan) }) { header() }
        // Keys must be unique, so two files with the same path make the lazy grid throw.
        items(files.size, key = { files[it].entry.path }) { item(files[it]) }
    }
}
