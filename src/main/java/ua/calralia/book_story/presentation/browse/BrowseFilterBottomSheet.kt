/*
 * Shows a modal sheet with two tabs. The active tab comes from BrowseModel's state, and the chosen
 * formats and sort order come from MainModel's state. The sheet changes nothing itself: every
 * choice, and the dismissal, becomes an event for onEvent, whose caller separates browse events
 * from main events.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ua.calralia.book_story.domain.browse.display.BrowseSortOrder
import ua.calralia.book_story.presentation.settings.browse.filter.components.BrowseFilterOption
import ua.calralia.book_story.presentation.settings.browse.filter.components.browseFormatOptions
import ua.calralia.book_story.ui.browse.BrowseEvent
import ua.calralia.book_story.ui.browse.BrowseModel
import ua.calralia.book_story.ui.main.MainEvent
import ua.calralia.book_story.ui.main.MainModel

/** The filter sheet: the formats Browse shows, and its sort order; changes go to [onEvent]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrowseFilterBottomSheet(onEvent: (Any) -> Unit) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // sheet keeps the last state it saw until collection resumes.
    val browse by hiltViewModel<BrowseModel>().state.collectAsStateWithLifecycle()
    val settings by hiltViewModel<MainModel>().state.collectAsStateWithLifecycle()
    ModalBottomSheet(onDismissRequest = { onEvent(BrowseEvent.OnShowFilterSheet(false)) }) {
        BrowseFilterBottomSheetTabRow(browse.filterTab) { onEvent(BrowseEvent.OnChangeFilterTab(it)) }
        LazyColumn {
            // Tab 0 shows the format options, and any other index shows the sort list. A sort
            // option is checked when its enum name equals the stored browseSortOrder string.
            if (browse.filterTab == 0) browseFormatOptions(settings.includedFormats, onEvent)
            else BrowseSortOrder.entries.forEach { order ->
                item { BrowseFilterOption(order.name, settings.browseSortOrder == order.name) { onEvent(MainEvent.OnChangeBrowseSortOrder(order.name)) } }
            }
        }
    }
}
