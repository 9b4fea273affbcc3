/*
 * Shows the reader settings bottom sheet: a title, the tab row and a lazy list of setting rows.
 * The list holds the rows whose tab matches the reader model's current settings tab, each bound to
 * the main model's state.
 */
package ua.calralia.book_story.presentation.reader

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ua.calralia.book_story.ui.main.MainModel
import ua.calralia.book_story.ui.reader.ReaderModel

/** The reader's settings sheet, titled [title]: a tab row and that tab's rows of [readerSettingRows]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderBottomSheet(title: String, show: Boolean, onShowChange: (Boolean) -> Unit, onTabChange: (Int) -> Unit) {
    // Returning before anything else means neither view model is fetched while the sheet is
    // hidden.
    if (!show) return
    val mainModel: MainModel = hiltViewModel()
    val state by mainModel.state.collectAsStateWithLifecycle()
    val tab by hiltViewModel<ReaderModel>().state.collectAsStateWithLifecycle()
    ModalBottomSheet(onDismissRequest = { onShowChange(false) }, modifier = Modifier.testTag("reader_sheet")) {
        Text(title, textAlign = TextAlign.Center)
        // The shown tab comes from ReaderModel's settingsTab. A tab tap changes the list only once
        // the caller's onTabChange updates that state.
        ReaderSettingsBottomSheetTabRow(tab.settingsTab, onTabChange)
        LazyColumn(Modifier.testTag("reader_settings")) {
            // Table order is the display order within a tab. row.type is each item's key, so types
            // must stay unique across readerSettingRows.
            readerSettingRows.filter { it.tab == tab.settingsTab }.forEach { row ->
                item(row.type) { ReaderSettingRowItem(row, state, mainModel) }
            }
        }
    }
}
