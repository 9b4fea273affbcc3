/*
 * Shows the reading history in a pull-to-refresh list, one row per entry with the book title and
 * the time it was opened in the default locale's format. A row opens the reader for its book. The
 * delete action removes an entry at once and offers an undo snackbar that inserts the same entry
 * back. Every change goes through HistoryModel events, and the list redraws from its state flow.
 */
package ua.calralia.book_story.ui.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.muolp.lmus.cbi.R
import kotlinx.coroutines.launch
import ua.calralia.book_story.domain.navigator.Screen
import ua.calralia.book_story.presentation.core.components.common.LazyColumnWithScrollbar
import ua.calralia.book_story.presentation.core.components.placeholder.EmptyPlaceholder
import ua.calralia.book_story.presentation.history.HistoryRefreshIndicator
import ua.calralia.book_story.presentation.navigator.LocalNavigator
import ua.calralia.book_story.ui.reader.ReaderScreen
import java.text.DateFormat
import java.util.Date

/** The opened books, newest first: a tap reads on, delete (with undo) or delete all. */
object HistoryScreen : Screen {
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        val model: HistoryModel = hiltViewModel()
        val state by model.state.collectAsStateWithLifecycle()
        val navigator = LocalNavigator.current
        // One host per screen composition. It shows one snackbar at a time and queues later ones,
        // which is why each delete dismisses the current one first.
        val snackbar = remember { SnackbarHostState() }
        val scope = rememberCoroutineScope()
        val refreshState = rememberPullRefreshState(state.isRefreshing, { model.onEvent(HistoryEvent.OnRefreshList) })
        // Loads the list on first composition; the refresh event also makes the indicator show
        // while loading.
        LaunchedEffect(Unit) { model.onEvent(HistoryEvent.OnRefreshList) }
        // Delete all first dismisses any undo snackbar, so an entry deleted just before cannot be
        // restored into the emptied history.
        Scaffold(
            topBar = {
                TopAppBar(title = { Text("History") }, actions = {
                    TextButton(onClick = {
                        snackbar.currentSnackbarData?.dismiss()
                        model.onEvent(HistoryEvent.OnDeleteWholeHistory)
                    }) { Text("Delete all") }
                })
            },
            snackbarHost = { SnackbarHost(snackbar) }
        ) { padding ->
            Box(Modifier.padding(padding).fillMaxSize().pullRefresh(refreshState)) {
                // The placeholder is hidden during a refresh so that it does not flash before the
                // first load ends; the empty list is still composed over it.
                if (state.history.isEmpty() && !state.isRefreshing) {
                    EmptyPlaceholder(message = "No history", icon = painterResource(R.drawable.ic_empty))
                }
                LazyColumnWithScrollbar {
                    // Rows are keyed by history id, so they keep their state when entries above
                    // them are removed or restored.
                    items(state.history.size, key = { state.history[it].id }) { index ->
                        val entry = state.history[index]
                        Row(
                            Modifier.fillMaxWidth().clickable { navigator.push(ReaderScreen(entry.bookId)) }.padding(16.dp, 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(Modifier.weight(1f)) {
                                // HistoryModel.refresh joins the book in, and orEmpty covers an
                                // entry without one.
                                Text(entry.book?.title.orEmpty(), style = MaterialTheme.typography.titleMedium)
                                // entry.time is in epoch milliseconds, as set from
                                // System.currentTimeMillis when the entry is made.
                                Text(DateFormat.getDateTimeInstance().format(Date(entry.time)), style = MaterialTheme.typography.bodySmall)
                            }
                            TextButton(onClick = {
                                model.onEvent(HistoryEvent.OnDeleteHistoryElement(entry))
                                scope.launch {
                                    // Dismissing the previous snackbar ends its wait with no undo,
                                    // so only the most recently deleted entry can be restored.
                                    snackbar.currentSnackbarData?.dismiss()
                                    if (snackbar.showSnackbar("Entry deleted", "Undo", duration = SnackbarDuration.Short) == SnackbarResult.ActionPerformed) {
                                        // The same entry object is inserted back, so it keeps its
                                        // id and its time.
                                        model.onEvent(HistoryEvent.OnRestoreHistoryElement(entry))
                                    }
                                }
                            }) { Text("Delete") }
                        }
                    }
                }
                // Drawn last in the Box, so it sits above the list.
                HistoryRefreshIndicator(this, state.isRefreshing, refreshState)
            }
        }
    }
}
