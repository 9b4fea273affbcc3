/*
 * Assembles the browse body from handed-in state: a pull-to-refresh box holding the files, the
 * empty placeholder and the refresh indicator, followed by the add dialog and the filter sheet.
 * Item and header taps go straight to the caller's callbacks, while the placeholder action and the
 * sheet's events are routed here. From BrowseModel it uses only scrollPosition, which it passes
 * with both scroll states to MultiPurposeLambda.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.hilt.navigation.compose.hiltViewModel
import data.room.dao.MultiPurposeLambda
import ua.calralia.book_story.domain.browse.display.BrowseLayout
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.ui.browse.BrowseEvent
import ua.calralia.book_story.ui.browse.BrowseModel
import ua.calralia.book_story.ui.main.MainEvent

/**
 * The files in a list or grid under a pull to refresh, the empty placeholder, the add dialog,
 * the filter sheet, and Back that first clears the selection, then closes the search.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BrowseContent(
    files: List<SelectableFile>,
    allFiles: List<SelectableFile>,
    refreshState: PullRefreshState,
    isRefreshing: Boolean,
    searchQuery: String,
    placeholderMessage: String,
    listState: LazyListState,
    gridState: LazyGridState,
    layout: BrowseLayout,
    gridSize: Int,
    autoGridSize: Boolean,
    selectedFiles: List<SelectableFile>,
    dialogFiles: List<SelectableFile>,
    hasSelectedItems: Boolean,
    isFiltered: Boolean,
    isLoading: Boolean,
    selectedItemsCount: Int,
    showAddDialog: Boolean,
    showFilterSheet: Boolean,
    showSearch: Boolean,
    allSelected: Boolean,
    showPlaceholderAction: Boolean,
    placeholderActionTitle: String,
    focusRequester: FocusRequester,
    onEvent: (BrowseEvent) -> Unit,
    onMainEvent: (MainEvent) -> Unit,
    onFileClick: (SelectableFile) -> Unit,
    onFileLongClick: (SelectableFile) -> Unit,
    onSelectAll: (Boolean) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onSearchVisibility: (Boolean) -> Unit,
    onShowAddDialog: (Boolean) -> Unit,
    onShowFilterSheet: (Boolean) -> Unit,
    onFilterTab: (Int) -> Unit,
    onDialogFileToggle: (SelectableFile) -> Unit,
    onAdded: (Int) -> Unit,
    onClearSelection: (BrowseEvent) -> Unit,
    onCloseSearch: (BrowseEvent) -> Unit,
    navigateToSettings: () -> Unit,
    onRefresh: () -> Unit
) {
    // Within one ViewModel store owner, hiltViewModel returns a single shared instance, so this is
    // the same BrowseModel that BrowseFilterBottomSheet reads.
    val model: BrowseModel = hiltViewModel()
    // Keyed on Unit, the effect runs once when BrowseContent enters composition, and its dispose
    // runs once when it leaves. The cast throws if MultiPurposeLambda's result is not a
    // DisposableEffectResult.
    DisposableEffect(Unit) { MultiPurposeLambda(model.scrollPosition, listState, gridState, 2)(this) as androidx.compose.runtime.DisposableEffectResult }
    // This re-runs each time showSearch changes and requests focus only when the search opens.
    // runCatching swallows the exception requestFocus throws if the field carrying focusRequester
    // is not attached yet.
    LaunchedEffect(showSearch) { if (showSearch) runCatching { focusRequester.requestFocus() } }
    BrowseBackHandler(hasSelectedItems, showSearch, onClearSelection, onCloseSearch, onRefresh)
    Box(Modifier.fillMaxSize().pullRefresh(refreshState)) {
        BrowseLayout(
            files, selectedFiles, layout, gridSize, autoGridSize, listState, gridState,
            { title, selected -> BrowseLayoutHeader(title, selected) { onSelectAll(!allSelected) } },
            { file ->
                BrowseItem(Modifier, layout, file, hasSelectedItems, { onFileClick(file) }, { onFileLongClick(file) })
            }
        )
        // The message and action title reach the placeholder as one composition-local pair,
        // overriding the default pair.
        CompositionLocalProvider(LocalBrowsePlaceholderTexts provides (placeholderMessage to placeholderActionTitle)) {
            // The placeholder's isFiltered slot receives whether a search query is typed. Its
            // action is offered when the format filter is on or the caller asks for it.
            BrowseEmptyPlaceholder(this, files.isEmpty(), isLoading, searchQuery.isNotEmpty(), isFiltered || showPlaceholderAction) {
                // A typed search outranks the format filter. With both active, the first tap
                // clears the query and a second tap changes the formats.
                when {
                    searchQuery.isNotEmpty() -> onSearchQueryChange("")
                    isFiltered -> onMainEvent(MainEvent.OnChangeBrowseIncludedFormats(""))
                    else -> navigateToSettings()
                }
            }
        }
        // Drawn last in the box, so it sits above the list and the placeholder.
        BrowseRefreshIndicator(this, isRefreshing, refreshState)
    }
    // Always composed; BrowseAddDialog decides from showAddDialog whether anything appears, and
    // dismissing it asks the caller to hide it.
    BrowseAddDialog(showAddDialog, dialogFiles, onEvent, onDialogFileToggle, onAdded) { onShowAddDialog(false) }
    // Sheet events are typed Any. The two browse events are unpacked into their callbacks,
    // MainEvent values pass through whole, and anything else is ignored.
    if (showFilterSheet) BrowseFilterBottomSheet { event ->
        when (event) {
            is BrowseEvent.OnShowFilterSheet -> onShowFilterSheet(event.show)
            is BrowseEvent.OnChangeFilterTab -> onFilterTab(event.tab)
            is MainEvent -> onMainEvent(event)
        }
    }
}
