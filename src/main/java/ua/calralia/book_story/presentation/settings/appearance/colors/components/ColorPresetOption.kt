/*
 * Renders one colour preset as a card in its own background and font colours, with Rename, Delete
 * and Add buttons, and wraps it for a reorderable lazy list. colorPresetItem ties the card to
 * SettingsModel: the card tap and every button become SettingsEvents for that preset. A long press
 * drags the card, and the new order is saved when it is dropped. colorPresetItemKey and
 * colorPresetContentType supply the per-index key and content type for such a list.
 */
package ua.calralia.book_story.presentation.settings.appearance.colors.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.muolp.lmus.cbi.R
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
import ua.calralia.book_story.domain.reader.ColorPreset
import ua.calralia.book_story.presentation.core.components.dialog.DialogWithTextField
import ua.calralia.book_story.ui.settings.SettingsEvent
import ua.calralia.book_story.ui.settings.SettingsModel

/** A preset in its colours: a tap selects it; rename, delete, and add one like it. */
@Composable
fun ColorPresetOption(
    preset: ColorPreset,
    selected: Boolean,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    onRename: (String) -> Unit,
    onAdd: () -> Unit
) {
    // Remembered locally, so the rename dialog's open state is lost if the item leaves
    // composition.
    var showRename by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(12.dp)
    // A 3 dp border marks the selected preset and 1 dp the others. The same shape draws both the
    // border and the fill.
    Column(
        Modifier.padding(4.dp).width(140.dp)
            .border(if (selected) 3.dp else 1.dp, MaterialTheme.colorScheme.primary, shape)
            .background(preset.backgroundColor, shape).clickable(onClick = onClick).padding(8.dp)
    ) {
        // A preset without a name shows as "Preset" followed by its id, such as "Preset 4".
        Text(preset.name ?: "Preset ${preset.id}", color = preset.fontColor)
        TextButton(onClick = { showRename = true }) { Text("Rename", color = preset.fontColor) }
        TextButton(onClick = onDelete) { Text("Delete", color = preset.fontColor) }
        TextButton(onClick = onAdd) { Text("Add", color = preset.fontColor) }
    }
    // The dialog starts from the current name, or from empty text when there is none. A dismissal
    // closes it by clearing showRename.
    if (showRename) DialogWithTextField(preset.name.orEmpty(), R.string.rename_preset, { showRename = false }, onRename)
}

/**
 * Maps a list index to the key keyLambda gives for that index and its preset. An index outside
 * presets throws.
 */
fun colorPresetItemKey(keyLambda: (Int, Any?) -> Any, presets: List<ColorPreset>): (Int) -> Any = { keyLambda(it, presets[it]) }

/**
 * Every preset shares one content type, so their compositions can be reused for one another.
 */
fun colorPresetContentType(presets: List<ColorPreset>): (Int) -> Any? = { "color_preset" }

/** The row item of preset [index]: a long press drags it, and the new order is stored when it drops. */
fun colorPresetItem(
    presets: List<ColorPreset>,
    reorderState: ReorderableLazyListState,
    state: MutableState<*>,
    model: SettingsModel
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val preset = presets[index]
    ReorderableItem(reorderState, preset.id) {
        // The order is saved only once a drag stops, not while the card is moving.
        Column(Modifier.longPressDraggableHandle(onDragStopped = { model.onEvent(SettingsEvent.OnSaveColorPresetsOrder) })) {
            ColorPresetOption(
                preset, preset.isSelected,
                { model.onEvent(SettingsEvent.OnSelectColorPreset(preset)) },
                { model.onEvent(SettingsEvent.OnDeleteColorPreset(preset)) },
                { model.onEvent(SettingsEvent.OnRenameColorPreset(preset, it)) },
                { model.onEvent(SettingsEvent.OnAddColorPreset(preset)) }
            )
        }
    }
}
