/*
 * Describes every reader setting as a row in one table and renders each row as either chips or a
 * slider. Each ReaderSettingRow holds the type number a SettingsEventHandler is built with, the
 * tab index it belongs to, and a function that reads its current value from MainState. An empty
 * choices list means the row is a slider over its range, and then its value function must return a
 * Number. Types 1 to 29 each appear once.
 */
package ua.calralia.book_story.presentation.reader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.main.handlers.SettingsEventHandler
import ua.calralia.book_story.domain.ui.ButtonItem
import ua.calralia.book_story.ui.main.MainModel
import ua.calralia.book_story.ui.main.MainState
import kotlin.math.roundToInt

/**
 * One reader setting: the [type] that [SettingsEventHandler] sends it under, its tab of the
 * reader sheet, and either its [choices] or the [range] of its slider.
 */
class ReaderSettingRow(
    val type: Int,
    val title: String,
    val tab: Int,
    val choices: List<String> = emptyList(),
    val range: ClosedFloatingPointRange<Float> = 0f..1f,
    val value: (MainState) -> Any
)

/** The table that drives every reader settings row. */
val readerSettingRows = listOf(
    ReaderSettingRow(2, "Font family", 0, listOf("default", "serif", "monospace")) { it.fontFamily },
    ReaderSettingRow(3, "Font size", 0, range = 10f..35f) { it.fontSize },
    ReaderSettingRow(4, "Font style", 0, listOf("normal", "italic")) { if (it.fontStyle) "italic" else "normal" },
    ReaderSettingRow(5, "Font thickness", 0, listOf("thin", "normal", "medium", "bold")) { it.fontThickness },
    ReaderSettingRow(6, "Letter spacing", 0, range = -8f..16f) { it.letterSpacing },
    ReaderSettingRow(26, "Line height", 0, range = 0f..24f) { it.lineHeight },
    ReaderSettingRow(27, "Paragraph height", 0, range = 0f..36f) { it.paragraphHeight },
    ReaderSettingRow(28, "Paragraph indentation", 0, range = 0f..12f) { it.paragraphIndentation },
    ReaderSettingRow(29, "Text alignment", 0, listOf("start", "justify", "center", "end")) { it.textAlignment },
    ReaderSettingRow(1, "Chapter title alignment", 0, listOf("start", "center", "end")) { it.chapterTitleAlignment },
    ReaderSettingRow(12, "Side padding", 1, range = 0f..20f) { it.sidePadding },
    ReaderSettingRow(13, "Vertical padding", 1, range = 0f..50f) { it.verticalPadding },
    ReaderSettingRow(11, "Bottom bar padding", 1, range = 0f..24f) { it.bottomBarPadding },
    ReaderSettingRow(14, "Progress bar alignment", 1, listOf("start", "center", "end")) { it.progressBarAlignment },
    ReaderSettingRow(15, "Progress bar font size", 1, range = 4f..16f) { it.progressBarFontSize },
    ReaderSettingRow(16, "Progress bar padding", 1, range = 1f..12f) { it.progressBarPadding },
    ReaderSettingRow(17, "Progress count", 1, listOf("percentage", "quantity")) { it.progressCount },
    ReaderSettingRow(7, "Images alignment", 1, listOf("start", "center", "end")) { it.imagesAlignment },
    ReaderSettingRow(8, "Images color effects", 1, listOf("off", "grayscale", "font")) { it.imagesColorEffects },
    ReaderSettingRow(9, "Images corners roundness", 1, range = 0f..24f) { it.imagesCornersRoundness },
    ReaderSettingRow(10, "Images width", 1, range = 0.3f..1f) { it.imagesWidth },
    ReaderSettingRow(18, "Horizontal gesture", 2, listOf("off", "on", "inverse")) { it.horizontalGesture },
    ReaderSettingRow(19, "Horizontal gesture scroll", 2) { it.horizontalGestureScroll },
    ReaderSettingRow(20, "Horizontal gesture sensitivity", 2) { it.horizontalGestureSensitivity },
    ReaderSettingRow(21, "Highlighted reading thickness", 2, range = 0f..3f) { it.highlightedReadingThickness },
    ReaderSettingRow(22, "Perception expander padding", 2, range = 0f..12f) { it.perceptionExpanderPadding },
    ReaderSettingRow(23, "Perception expander thickness", 2, range = 0f..12f) { it.perceptionExpanderThickness },
    ReaderSettingRow(24, "Screen brightness", 2, range = -1f..1f) { it.screenBrightness },
    ReaderSettingRow(25, "Screen orientation", 2, listOf("default", "portrait", "landscape", "free")) { it.screenOrientation }
)

/** A row of [row]'s choices, or its slider; each change goes through [SettingsEventHandler]. */
@Composable
fun ReaderSettingRowItem(row: ReaderSettingRow, state: MainState, mainModel: MainModel) {
    // A handler is built on every composition for this row's type. The same handler receives both
    // slider numbers and chip ButtonItems.
    val handler = SettingsEventHandler(mainModel, row.type)
    val current = row.value(state)
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        // Slider rows show the value in the label, such as "Font size: 16". Chip rows show only
        // the title, since the selected chip shows the value.
        Text(if (row.choices.isEmpty()) "${row.title}: $current" else row.title)
        // Rows with no choices are sliders. The chips get a null title because the row's title is
        // already shown above them.
        if (row.choices.isEmpty()) {
            // The cast throws unless the value is a Number. A Float setting receives the raw
            // slider value; any other number is rounded first, so 17.6 sends 18 and 17.4 sends 17.
            Slider(
                (current as Number).toFloat(),
                { handler(if (current is Float) it else it.roundToInt()) },
                Modifier.testTag("setting_${row.type}"),
                valueRange = row.range
            )
        } else ChoiceChips(null, row.choices, current, handler)
    }
}

/** One chip per choice, the [current] one selected; a tap hands its [ButtonItem] to [onSelect]. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChoiceChips(title: String?, choices: List<String>, current: Any, onSelect: (ButtonItem) -> Unit) {
    Column(Modifier.padding(horizontal = 16.dp)) {
        title?.let { Text(it) }
        // FlowRow wraps the chips onto new lines when a line runs out of width.
        FlowRow {
            // A chip is selected by equality with current, so the state value must be the same
            // String. That is why the font style row maps its Boolean to "italic" or "normal".
            choices.forEach { choice ->
                FilterChip(current == choice, { onSelect(ButtonItem(choice, choice, true)) }, { Text(choice) }, Modifier.padding(end = 6.dp))
            }
        }
    }
}
