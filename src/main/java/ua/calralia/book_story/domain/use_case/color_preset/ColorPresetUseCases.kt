/*
 * One use case per colour preset operation, each forwarding to ColorPresetRepositoryImpl. The
 * first GetColorPresets on an empty table stores a default. UpdateColorPreset returns the stored
 * preset's id, which is the only place a new preset gets its id.
 */
package ua.calralia.book_story.domain.use_case.color_preset

import ua.calralia.book_story.data.repository.ColorPresetRepositoryImpl
import ua.calralia.book_story.domain.reader.ColorPreset

class GetColorPresets(private val repository: ColorPresetRepositoryImpl) {
    suspend fun execute(): List<ColorPreset> = repository.getColorPresets()
}

class UpdateColorPreset(private val repository: ColorPresetRepositoryImpl) {
    suspend fun execute(preset: ColorPreset): Int = repository.updateColorPreset(preset)
}

class SelectColorPreset(private val repository: ColorPresetRepositoryImpl) {
    suspend fun execute(preset: ColorPreset) = repository.selectColorPreset(preset)
}

class ReorderColorPresets(private val repository: ColorPresetRepositoryImpl) {
    suspend fun execute(presets: List<ColorPreset>) = repository.reorderColorPresets(presets)
}

class DeleteColorPreset(private val repository: ColorPresetRepositoryImpl) {
    suspend fun execute(preset: ColorPreset) = repository.deleteColorPreset(preset)
}
