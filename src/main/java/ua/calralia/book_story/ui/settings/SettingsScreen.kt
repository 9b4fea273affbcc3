/*
 * Builds the settings screen as one scrolling column of section headers and rows, reading app-wide
 * settings from MainModel and colour presets from SettingsModel. Most rows hand a choice to
 * MainModel through handler objects. The colour preset row is a LazyRow whose drag reordering
 * reaches SettingsModel through a list state shared with the reorder state. Other sections come
 * from helpers that add their own items to the column's scope. The About row pushes AboutScreen on
 * the navigator.
 */
package ua.calralia.book_story.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.main.handlers.SettingsEventHandler
import app.settings.browse.SettingsSubcategoryLambda
import app.ui.events.ButtonActionHandler
import data.room.dao.MultiPurposeLambda
import sh.calvin.reorderable.rememberReorderableLazyListState
import ua.calralia.book_story.domain.navigator.Screen
import ua.calralia.book_story.presentation.core.components.common.LazyColumnWithScrollbar
import ua.calralia.book_story.presentation.navigator.LocalNavigator
import ua.calralia.book_story.presentation.reader.ChoiceChips
import ua.calralia.book_story.presentation.reader.ReaderSettingRowItem
import ua.calralia.book_story.presentation.reader.readerSettingRows
import ua.calralia.book_story.presentation.settings.browse.filter.components.browseFormatOptions
import ua.calralia.book_story.ui.about.AboutScreen
import ua.calralia.book_story.ui.main.MainModel
import kotlin.math.roundToInt

/** Every setting: appearance and colour presets, the reader, the language, Browse, and About. */
object SettingsScreen : Screen {
    /**
     * Opts in to Material 3's experimental API, which the top app bar uses.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // MainModel holds the app-wide settings this screen shows; SettingsModel holds only the
        // colour presets and folder permission calls.
        val mainModel: MainModel = hiltViewModel()
        val model: SettingsModel = hiltViewModel()
        // Collected only while the lifecycle is at least started, so the rows stop following
        // changes while the screen is hidden.
        val state by mainModel.state.collectAsStateWithLifecycle()
        val navigator = LocalNavigator.current
        // The same scroll state drives the LazyRow and the reorder state, so a dragged item is
        // tracked by its place in this very row.
        val rowState = rememberLazyListState()
        // Each drag step reports list indices and moves the preset in SettingsModel's memory at
        // once. Storing the order is the separate OnSaveColorPresetsOrder event.
        val reorderState = rememberReorderableLazyListState(rowState) { from, to ->
            model.onEvent(SettingsEvent.OnReorderColorPresets(from.index, to.index))
        }
        Scaffold(topBar = { TopAppBar(title = { Text("Settings") }) }) { padding ->
            LazyColumnWithScrollbar(Modifier.padding(padding).testTag("settings_list")) {
                header("Appearance")
                // The chip labels also serve as option names, and state.darkTheme marks the chosen
                // one. A pick goes to a ButtonActionHandler made for mainModel with index 0.
                item { ChoiceChips("Dark theme", listOf("OFF", "ON", "FOLLOW_SYSTEM"), state.darkTheme, { ButtonActionHandler(mainModel, 0).invoke(it) }) }
                item { ChoiceChips("Pure dark", listOf("OFF", "ON"), state.pureDark, { ButtonActionHandler(mainModel, 1).invoke(it) }) }
                item { ChoiceChips("Contrast", listOf("STANDARD", "MEDIUM", "HIGH"), state.themeContrast, { ButtonActionHandler(mainModel, 2).invoke(it) }) }
                item {
                    // The row's items come from MultiPurposeLambda, called with the presets'
                    // state, the reorder state, the model and 4, then applied to the LazyRow's own
                    // scope.
                    LazyRow(Modifier.testTag("color_presets"), rowState) { MultiPurposeLambda(model.state, reorderState, model, 4)(this) }
                }
                header("Reader")
                // Adds one column item per entry of readerSettingRows, each drawn against the same
                // settings state.
                readerSettingRows.forEach { row -> item { ReaderSettingRowItem(row, state, mainModel) } }
                header("Language")
                // The language codes are shown as they stand, and state.language marks the current
                // one.
                item { ChoiceChips("Language", listOf("en", "uk", "zh"), state.language, SettingsEventHandler(mainModel, 0)) }
                header("Browse")
                item { ChoiceChips("Layout", listOf("LIST", "GRID"), state.browseLayout, { ButtonActionHandler(mainModel, 4).invoke(it) }) }
                item {
                    // Shows auto instead of the number whenever browseAutoGridSize is set, while
                    // the slider below still sits at browseGridSize.
                    Text("Grid size: " + if (state.browseAutoGridSize) "auto" else state.browseGridSize, Modifier.padding(horizontal = 16.dp))
                    // The slider is continuous over 0 to 10, and each change is rounded to the
                    // nearest whole number: a drag to 3.6 sends 4.
                    Slider(state.browseGridSize.toFloat(), { ButtonActionHandler(mainModel, 3)(it.roundToInt()) }, valueRange = 0f..10f)
                }
                header("Sort order")
                // SettingsSubcategoryLambda(2) adds its items straight into this column's scope
                // under the Sort order header.
                SettingsSubcategoryLambda(2)(this)
                header("Formats")
                // The format options read the included formats and send their changes through
                // MainModel.onEvent.
                browseFormatOptions(state.includedFormats, mainModel::onEvent)
                SettingsSubcategoryLambda(0)(this)
                // clickable comes before padding, so the whole padded row reacts to a tap, which
                // pushes AboutScreen on the current navigator.
                item { Text("About", Modifier.fillMaxWidth().clickable { navigator.push(AboutScreen) }.padding(16.dp), style = MaterialTheme.typography.titleMedium) }
            }
        }
    }
}

/**
 * Adds one column item holding a section title in the primary colour. The title is not sticky and
 * scrolls away with the rows.
 */
private fun LazyListScope.header(title: String) = item {
    Text(title, Modifier.padding(16.dp, 12.dp), MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
}
