/*
 * Draws the reader settings tabs. A tab's index is the tab number used in readerSettingRows: 0 is
 * Text, 1 is Layout and 2 is Gestures.
 */
package ua.calralia.book_story.presentation.reader

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private val tabs = listOf("Text", "Layout", "Gestures")

/** The tabs of the reader settings sheet. */
@Composable
fun ReaderSettingsBottomSheetTabRow(tab: Int, onTab: (Int) -> Unit) {
    TabRow(tab) {
        tabs.forEachIndexed { index, name -> Tab(tab == index, { onTab(index) }, text = { Text(name) }) }
    }
}
