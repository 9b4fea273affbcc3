/*
 * Wraps a LazyColumn in the scrollbar library's LazyColumnScrollbar, sharing one LazyListState so
 * the thumb tracks the list's scroll position.
 */
package ua.calralia.book_story.presentation.core.components.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import my.nanihadesuka.compose.LazyColumnScrollbar
import my.nanihadesuka.compose.ScrollbarSettings

/** A lazy column with a scrollbar at its edge. */
@Composable
fun LazyColumnWithScrollbar(
    modifier: Modifier = Modifier,
    scrollbarModifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    scrollbarSettings: ScrollbarSettings = ScrollbarSettings(),
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: LazyListScope.() -> Unit
) {
    // enabled is merged into a copy, which leaves a caller's shared ScrollbarSettings untouched.
    // The default listState is remembered here, so a caller that needs to read or restore the
    // position must pass its own.
    LazyColumnScrollbar(listState, scrollbarSettings.copy(enabled = enabled), scrollbarModifier) {
        LazyColumn(modifier, listState, contentPadding, verticalArrangement = verticalArrangement, content = content)
    }
}
