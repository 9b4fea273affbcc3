/*
 * Composes the Browse screen from two view models: BrowseModel supplies the file list and flags,
 * and MainModel supplies the stored layout, grid size, sort order and included formats. Files are
 * filtered by format and sorted before display. The selection count and select-all are computed
 * from that shown list, not from every loaded file. Refreshes come from pull-to-refresh, from the
 * first composition and from refreshChannel, which other screens signal.
 */
package ua.calralia.book_story.ui.browse

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.channels.Channel
import ua.calralia.book_story.domain.browse.display.BrowseLayout
import ua.calralia.book_story.domain.browse.display.BrowseSortOrder
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.domain.navigator.Screen
import ua.calralia.book_story.presentation.browse.BrowseScaffold
import ua.calralia.book_story.presentation.navigator.LocalNavigator
import ua.calralia.book_story.ui.main.MainModel
import ua.calralia.book_story.ui.settings.SettingsScreen

/** The book files of the scan folders that the library lacks, to search, select and add. */
object BrowseScreen : Screen {
    /** A signal to list the files again, as after a scan folder change. */
    val refreshChannel = Channel<Unit>(Channel.CONFLATED)

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        val model: BrowseModel = hiltViewModel()
        val mainModel: MainModel = hiltViewModel()
        val state by model.state.collectAsStateWithLifecycle()
        val settings by mainModel.state.collectAsStateWithLifecycle()
        val navigator = LocalNavigator.current
        // Refreshes once, then waits on the channel for as long as the screen is composed. Leaving
        // composition cancels the loop; a signal sent meanwhile stays in the conflated channel and
        // is taken on return.
        LaunchedEffect(Unit) {
            model.onEvent(BrowseEvent.OnRefreshList)
            for (signal in refreshChannel) model.onEvent(BrowseEvent.OnRefreshList)
        }
        // The positions saved by browseContentOnDispose seed the remembered states, and are used
        // only when those states are first created.
        val (listPosition, gridPosition) = model.scrollPosition.value
        val listState = rememberLazyListState(listPosition)
        val gridState = rememberLazyGridState(gridPosition)
        val refreshState = rememberPullRefreshState(state.isRefreshing, { model.onEvent(BrowseEvent.OnRefreshList) })
        val focusRequester = remember { FocusRequester() }
        // An empty set means no filter, so every format shows. Each file extension is lowercased
        // before the lookup.
        val formats = settings.includedFormats
        val files = sortFiles(
            state.files.filter { formats.isEmpty() || it.entry.file.extension.lowercase() in formats },
            BrowseSortOrder.valueOf(settings.browseSortOrder), settings.browseSortOrderDescending
        )
        // Only selected files that pass the filter count here, so a selection hidden by the filter
        // is not counted or treated as selected.
        val selected = files.filter { it.selected }
        // Arguments are passed by position, so their order must match BrowseScaffold's parameters.
        // Select-all receives the paths of the shown files only, and all-selected needs at least
        // one shown file.
        BrowseScaffold(
            files, refreshState, listState, gridState, BrowseLayout.valueOf(settings.browseLayout), settings.browseGridSize,
            settings.browseAutoGridSize, state.files, selected, selected.isNotEmpty(), state.showAddDialog, state.isRefreshing,
            selected.size, state.showFilterSheet, state.showSearch, state.isLoading, formats.isNotEmpty(),
            files.isNotEmpty() && selected.size == files.size, state.searchQuery, focusRequester,
            model::onEvent, mainModel::onEvent,
            { file -> model.onEvent(BrowseEvent.OnSelectFile(file)) },
            { file -> model.onEvent(BrowseEvent.OnSelectFile(file)) },
            { query -> model.onEvent(BrowseEvent.OnSearchQueryChange(query)) },
            { show -> model.onEvent(BrowseEvent.OnSearchVisibility(show)) },
            { show -> model.onEvent(BrowseEvent.OnShowFilterSheet(show)) },
            { show -> model.onEvent(BrowseEvent.OnShowAddDialog(show)) },
            { select -> model.onEvent(BrowseEvent.OnSelectAll(select, files.map { it.entry.path }.toSet())) },
            { tab -> model.onEvent(BrowseEvent.OnChangeFilterTab(tab)) },
            { navigator.push(SettingsScreen) }
        )
    }
}

/** [files] in [order], largest, newest or last first when [descending]. */
fun sortFiles(files: List<SelectableFile>, order: BrowseSortOrder, descending: Boolean): List<SelectableFile> {
    // sortedBy is stable, so files with equal keys keep their listed order, and descending
    // reverses the whole list, ties included. Example: sizes 3, 1, 2 sort to 1, 2, 3, or to 3, 2,
    // 1 when descending.
    val sorted = when (order) {
        BrowseSortOrder.NAME -> files.sortedBy { it.entry.name.lowercase() }
        BrowseSortOrder.FILE_FORMAT -> files.sortedBy { it.entry.file.extension.lowercase() }
        BrowseSortOrder.LAST_MODIFIED -> files.sortedBy { it.entry.lastModified }
        BrowseSortOrder.FILE_SIZE -> files.sortedBy { it.entry.size }
    }
    return if (descending) sorted.reversed() else sorted
}
