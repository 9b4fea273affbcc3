/*
 * Pairs a LazyVerticalGrid with the library's grid scrollbar through one shared LazyGridState, and
 * the caller supplies the column scheme.
 */
package ua.calralia.book_story.presentation.core.components.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import my.nanihadesuka.compose.LazyVerticalGridScrollbar
import my.nanihadesuka.compose.ScrollbarSettings

/** A lazy grid with a scrollbar at its edge. */
@Composable
fun LazyVerticalGridWithScrollbar(
    modifier: Modifier = Modifier,
    columns: GridCells,
    gridState: LazyGridState = rememberLazyGridState(),
    scrollbarSettings: ScrollbarSettings = ScrollbarSettings(),
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: LazyGridScope.() -> Unit
) {
    // Unlike the column wrapper, this takes no separate scrollbar modifier; enabled is merged into
    // a copy of the settings.
    LazyVerticalGridScrollbar(gridState, scrollbarSettings.copy(enabled = enabled)) {
        // modifier applies to the grid, not to the scrollbar container around it.
        LazyVerticalGrid(columns, modifier, gridState, contentPadding, verticalArrangement = verticalArrangement, content = content)
    }
}
