/*
 * Shows the library screen. It collects LibraryModel's state and draws a top bar, a
 * pull-to-refresh Box, an empty-library placeholder and an adaptive grid of LibraryItem cells.
 * User actions leave as LibraryEvents through onEvent. The one exception is a tap outside
 * selection mode, which pushes BookInfoScreen for that book onto the navigator. Whether any book
 * is selected changes the bar's title and Delete action, what a tap does, and what back does.
 */
package ua.calralia.book_story.presentation.library

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.muolp.lmus.cbi.R
import ua.calralia.book_story.presentation.core.components.common.LazyVerticalGridWithScrollbar
import ua.calralia.book_story.presentation.core.components.placeholder.EmptyPlaceholder
import ua.calralia.book_story.presentation.navigator.LocalNavigator
import ua.calralia.book_story.ui.book_info.BookInfoScreen
import ua.calralia.book_story.ui.library.LibraryEvent
import ua.calralia.book_story.ui.library.LibraryModel

/**
 * The library: a grid of the books that refreshes on a pull. A tap opens a book's info; a long
 * press selects, and with a selection a tap selects too and the bar offers delete.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun LibraryLayout(onEvent: (LibraryEvent) -> Unit) {
    // Collected with the lifecycle, so updates stop while the screen is below the started state.
    val state by hiltViewModel<LibraryModel>().state.collectAsStateWithLifecycle()
    val navigator = LocalNavigator.current
    // A pull past the threshold sends OnRefreshList. The spinner then follows state.isRefreshing
    // until the model clears it.
    val refreshState = rememberPullRefreshState(state.isRefreshing, { onEvent(LibraryEvent.OnRefreshList) })
    // Enabled only while something is selected, so back first clears the selection. Without a
    // selection it falls through to normal back handling.
    BackHandler(state.hasSelectedItems) { onEvent(LibraryEvent.OnClearSelectedBooks) }
    // The title counts the selected books on each recomposition, so three selected shows "3
    // selected". Delete appears only while there is a selection.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(if (state.hasSelectedItems) "${state.books.count { it.selected }} selected" else "Library") },
            actions = {
                if (state.hasSelectedItems) TextButton(onClick = { onEvent(LibraryEvent.OnDeleteSelectedBooks) }) { Text("Delete") }
            }
        )
    }) { padding ->
        Box(Modifier.padding(padding).fillMaxSize().pullRefresh(refreshState)) {
            // The placeholder shows only when nothing is loading, so a first refresh shows the
            // spinner, not the empty message. The empty grid is still composed over the
            // placeholder.
            if (state.books.isEmpty() && !state.isRefreshing) {
                EmptyPlaceholder(message = "The library is empty", icon = painterResource(R.drawable.ic_empty))
            }
            LazyVerticalGridWithScrollbar(columns = GridCells.Adaptive(140.dp)) {
                // Book ids are the item keys, so they must be unique within the list. A book keeps
                // its cell and its animation when the order changes.
                items(state.books.size, key = { state.books[it].book.id }) { index ->
                    val book = state.books[index]
                    LibraryItem(
                        this, book, state.hasSelectedItems, onEvent,
                        onClick = {
                            if (state.hasSelectedItems) onEvent(LibraryEvent.OnSelectBook(book))
                            else navigator.push(BookInfoScreen(book.book.id))
                        },
                        onLongClick = { onEvent(LibraryEvent.OnSelectBook(book)) }
                    )
                }
            }
            // Composed last so the indicator draws above the grid.
            LibraryRefreshIndicator(this, state.isRefreshing, refreshState)
        }
    }
}
