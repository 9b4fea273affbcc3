/*
 * Reuses the library's pull-refresh indicator for the history screen, so both screens place it at
 * the top centre of the given Box.
 */
package ua.calralia.book_story.presentation.history

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import ua.calralia.book_story.presentation.library.LibraryRefreshIndicator

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryRefreshIndicator(scope: BoxScope, isRefreshing: Boolean, refreshState: PullRefreshState) =
    LibraryRefreshIndicator(scope, isRefreshing, refreshState)
