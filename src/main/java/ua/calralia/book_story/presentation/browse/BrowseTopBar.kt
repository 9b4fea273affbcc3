/*
 * Draws one of three top app bars, chosen by priority: selection mode, then search, then the plain
 * bar. It holds no state; every button reports through a callback, and the bar changes only once
 * the caller flips hasSelectedItems or showSearch.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import ua.calralia.book_story.domain.browse.display.BrowseLayout
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.presentation.navigator.NavigatorBackIconButton
import ua.calralia.book_story.ui.browse.BrowseEvent
import ua.calralia.book_story.ui.main.MainEvent

/**
 * With a selection: its count, select-all, add and close. While searching: the search field and
 * close. Else: the file count, search, layout and filter.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrowseTopBar(
    files: List<SelectableFile>,
    layout: BrowseLayout,
    selectedFiles: List<SelectableFile>,
    hasSelectedItems: Boolean,
    showSearch: Boolean,
    allSelected: Boolean,
    selectedItemsCount: Int,
    isLoading: Boolean,
    searchQuery: String,
    focusRequester: FocusRequester,
    onSearchQueryChange: (String) -> Unit,
    onSearchVisibility: (Boolean) -> Unit,
    onShowFilterSheet: (Boolean) -> Unit,
    onMainEvent: (MainEvent) -> Unit,
    onShowAddDialog: (Boolean) -> Unit,
    onSelectAll: (Boolean) -> Unit,
    onEvent: (BrowseEvent) -> Unit,
    onFilterTab: (Int) -> Unit
) {
    // Selection outranks search, so selecting files while searching hides the field until the
    // selection clears. The plain bar omits the count while loading. Its layout button sends the
    // other layout's name as a string, so LIST sends "GRID" and is labelled Grid. Filter sets tab
    // 0 before opening the sheet.
    when {
        // The back arrow sends OnClearSelectedFiles. Select-all hands the checkbox's new value
        // straight to onSelectAll, and Add stays disabled while selectedFiles is empty.
        hasSelectedItems -> TopAppBar(
            title = { Text("$selectedItemsCount selected") },
            navigationIcon = { NavigatorBackIconButton(true) { onEvent(BrowseEvent.OnClearSelectedFiles) } },
            actions = {
                Checkbox(allSelected, { onSelectAll(it) }, Modifier.testTag("select_all"))
                TextButton(onClick = { onShowAddDialog(true) }, enabled = selectedFiles.isNotEmpty()) { Text("Add") }
            }
        )
        // The field carries focusRequester, which BrowseContent uses to focus it once showSearch
        // turns true. Back hides the search through onSearchVisibility(false).
        showSearch -> TopAppBar(
            title = {
                TextField(searchQuery, onSearchQueryChange, Modifier.focusRequester(focusRequester).testTag("browse_search"), singleLine = true)
            },
            navigationIcon = { NavigatorBackIconButton(true) { onSearchVisibility(false) } }
        )
        else -> TopAppBar(
            title = { Text(if (isLoading) "Browse" else "Browse (${files.size})") },
            actions = {
                TextButton(onClick = { onSearchVisibility(true) }) { Text("Search") }
                TextButton(onClick = {
                    onMainEvent(MainEvent.OnChangeBrowseLayout(if (layout == BrowseLayout.LIST) "GRID" else "LIST"))
                }) { Text(if (layout == BrowseLayout.LIST) "Grid" else "List") }
                TextButton(onClick = {
                    onFilterTab(0)
                    onShowFilterSheet(true)
                }) { Text("Filter") }
            }
        )
    }
}
