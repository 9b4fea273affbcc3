/*
 * Wraps the browse screen in a Material scaffold, with BrowseTopBar in the top slot and
 * BrowseContent inside the padding the scaffold reports. It keeps no state of its own. It picks
 * the empty-state texts from isFiltered and passes most callbacks through, reusing onEvent for
 * clearing the selection and closing the search. Pull to refresh becomes
 * BrowseEvent.OnRefreshList.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.focus.FocusRequester
import ua.calralia.book_story.domain.browse.display.BrowseLayout
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.ui.browse.BrowseEvent
import ua.calralia.book_story.ui.main.MainEvent

/** The browse screen's frame: its top bar over its content. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BrowseScaffold(
    files: List<SelectableFile>,
    refreshState: PullRefreshState,
    listState: LazyListState,
    gridState: LazyGridState,
    layout: BrowseLayout,
    gridSize: Int,
    autoGridSize: Boolean,
    allFiles: List<SelectableFile>,
    selectedFiles: List<SelectableFile>,
    hasSelectedItems: Boolean,
    showAddDialog: Boolean,
    isRefreshing: Boolean,
    selectedItemsCount: Int,
    showFilterSheet: Boolean,
    showSearch: Boolean,
    isLoading: Boolean,
    isFiltered: Boolean,
    allSelected: Boolean,
    searchQuery: String,
    focusRequester: FocusRequester,
    onEvent: (BrowseEvent) -> Unit,
    onMainEvent: (MainEvent) -> Unit,
    onFileClick: (SelectableFile) -> Unit,
    onFileLongClick: (SelectableFile) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onSearchVisibility: (Boolean) -> Unit,
    onShowFilterSheet: (Boolean) -> Unit,
    onShowAddDialog: (Boolean) -> Unit,
    onSelectAll: (Boolean) -> Unit,
    onFilterTab: (Int) -> Unit,
    navigateToSettings: () -> Unit
) {
    // The bar and the content receive the same searchQuery, focusRequester and selection lists, so
    // the search field the bar draws is the one BrowseContent focuses.
    Scaffold(topBar = {
        BrowseTopBar(
            files, layout, selectedFiles, hasSelectedItems, showSearch, allSelected, selectedItemsCount, isLoading,
            searchQuery, focusRequester, onSearchQueryChange, onSearchVisibility, onShowFilterSheet, onMainEvent,
            onShowAddDialog, onSelectAll, onEvent, onFilterTab
        )
    }) { padding ->
        Box(Modifier.padding(padding)) {
            // The arguments are positional, so their order must match BrowseContent's parameters
            // exactly. selectedFiles fills both the selected and the dialog slots, so the add
            // dialog lists the current selection. showPlaceholderAction is !isFiltered, which
            // together with isFiltered means the placeholder action is always offered. With
            // isFiltered true, the message reads "No files of the chosen formats" and the title
            // reads "Show all formats".
            BrowseContent(
                files, allFiles, refreshState, isRefreshing, searchQuery,
                if (isFiltered) "No files of the chosen formats" else "No files in the scan folders",
                listState, gridState, layout, gridSize, autoGridSize, selectedFiles, selectedFiles,
                hasSelectedItems, isFiltered, isLoading, selectedItemsCount, showAddDialog, showFilterSheet, showSearch,
                allSelected, !isFiltered, if (isFiltered) "Show all formats" else "Scan folders", focusRequester,
                onEvent, onMainEvent, onFileClick, onFileLongClick, onSelectAll, onSearchQueryChange, onSearchVisibility,
                onShowAddDialog, onShowFilterSheet, onFilterTab, onFileClick,
                {},
                onEvent, onEvent, navigateToSettings, { onEvent(BrowseEvent.OnRefreshList) }
            )
        }
    }
}
