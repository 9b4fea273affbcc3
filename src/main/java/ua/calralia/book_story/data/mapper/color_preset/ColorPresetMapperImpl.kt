/*
 * Converts color presets to rows and back, with the list position supplied as order.
 */
package ua.calralia.book_story.data.mapper.color_preset

import androidx.compose.ui.graphics.Color
import ua.calralia.book_story.data.local.dto.ColorPresetEntity
import ua.calralia.book_story.domain.reader.ColorPreset

class ColorPresetMapperImpl {
    /** A preset id of -1 is a new one: it gets an id from the table. */
    fun toColorPresetEntity(preset: ColorPreset, order: Int): ColorPresetEntity = ColorPresetEntity(
        preset.id.takeIf { it >= 0 }, preset.name, preset.backgroundColor.value.toLong(),
        preset.fontColor.value.toLong(), preset.isSelected, order
    )

    /**
     * A null id becomes -1 again. Colors keep their bits: Color.value's ULong is stored as a Long
     * and restored with toULong, even when the Long is negative.
     */
    fun toColorPreset(entity: ColorPresetEntity): ColorPreset = ColorPreset(
        entity.id ?: -1, entity.name, Color(entity.backgroundColor.toULong()),
        Color(entity.fontColor.toULong()), entity.isSelected
    )
}
