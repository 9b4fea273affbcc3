/*
 * A stateless tab row: the caller holds the selected index and learns of taps through onTab.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The filter sheet's tabs: formats and sort order. */
@Composable
fun BrowseFilterBottomSheetTabRow(tab: Int, onTab: (Int) -> Unit) {
    TabRow(tab) {
        // The list order fixes the indices, with 0 for Formats and 1 for Sort, matching the check
        // in BrowseFilterBottomSheet.
        listOf("Formats", "Sort").forEachIndexed { index, name -> Tab(tab == index, { onTab(index) }, text = { Text(name) }) }
    }
}
