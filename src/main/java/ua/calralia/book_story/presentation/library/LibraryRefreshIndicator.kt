/*
 * Places the pull-refresh spinner at the top centre of the caller's Box.
 */
package ua.calralia.book_story.presentation.library

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LibraryRefreshIndicator(scope: BoxScope, isRefreshing: Boolean, refreshState: PullRefreshState) {
    // align is a BoxScope extension, hence the explicit with(scope).
    with(scope) { PullRefreshIndicator(isRefreshing, refreshState, Modifier.align(Alignment.TopCenter)) }
}
