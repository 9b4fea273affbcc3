/*
 * Keeps reader colour presets in the book DAO and maps them to entities with an explicit order
 * value. getColorPresets seeds one default on an empty table, and updateColorPreset acts as
 * insert-or-update. reorderColorPresets rewrites the order of each given preset.
 */
package ua.calralia.book_story.data.repository

import androidx.compose.ui.graphics.Color
import ua.calralia.book_story.data.local.room.BookDao
import ua.calralia.book_story.data.mapper.color_preset.ColorPresetMapperImpl
import ua.calralia.book_story.domain.reader.ColorPreset

class ColorPresetRepositoryImpl(private val dao: BookDao, private val mapper: ColorPresetMapperImpl) {
    /** The presets in their order; a first start gets one selected default preset. */
    suspend fun getColorPresets(): List<ColorPreset> {
        val stored = dao.getColorPresets().ifEmpty {
            // Id -1 marks the preset as new, so it is appended. The table is then read again to
            // return the preset with its stored id.
            updateColorPreset(ColorPreset(-1, null, Color(0xFFFAF8FF), Color(0xFF44464F), true))
            dao.getColorPresets()
        }
        return stored.map { mapper.toColorPreset(it) }
    }

    /** Stores a preset: a known one keeps its place, a new one goes last. Returns its id. */
    suspend fun updateColorPreset(preset: ColorPreset): Int {
        // New preset example: stored orders 0, 1 and 2 give 3, and an empty table gives 0.
        val order = if (preset.id >= 0) dao.getColorPresetOrder(preset.id)
        else (dao.getColorPresets().maxOfOrNull { it.order } ?: -1) + 1
        return dao.updateColorPreset(mapper.toColorPresetEntity(preset, order)).toInt()
    }

    suspend fun selectColorPreset(preset: ColorPreset) {
        dao.selectColorPreset(preset.id)
    }

    /** Stores the order of [presets]; their names, colours and selection stay as stored. */
    suspend fun reorderColorPresets(presets: List<ColorPreset>) {
        // The index becomes the order: [C, A, B] stores C 0, A 1 and B 2, with one DAO call each.
        presets.forEachIndexed { index, preset -> dao.updateColorPresetOrder(preset.id, index) }
    }

    suspend fun deleteColorPreset(preset: ColorPreset) {
        dao.deleteColorPreset(mapper.toColorPresetEntity(preset, 0))
    }
}
