/*
 * Holds the settings screen's colour presets as Compose state and turns each SettingsEvent into
 * calls on the preset and permission use cases. Folder permission events and reordering run at
 * once on the caller's thread. Every other event runs in viewModelScope and ends by reloading the
 * whole preset list, so the state mirrors what getColorPresets returns after the change.
 * Reordering only moves items in memory, so the row can follow a drag step by step.
 * OnSaveColorPresetsOrder must come next to store that order before any other preset event reloads
 * the list and overwrites it.
 */
package ua.calralia.book_story.ui.settings

import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ua.calralia.book_story.domain.reader.ColorPreset
import ua.calralia.book_story.domain.use_case.color_preset.DeleteColorPreset
import ua.calralia.book_story.domain.use_case.color_preset.GetColorPresets
import ua.calralia.book_story.domain.use_case.color_preset.ReorderColorPresets
import ua.calralia.book_story.domain.use_case.color_preset.SelectColorPreset
import ua.calralia.book_story.domain.use_case.color_preset.UpdateColorPreset
import ua.calralia.book_story.domain.use_case.permission.GrantPersistableUriPermission
import ua.calralia.book_story.domain.use_case.permission.ReleasePersistableUriPermission

/**
 * An immutable snapshot. Each change replaces it whole, by a copy during a drag or by a fresh
 * reload, so Compose always sees a new value.
 */
data class SettingsState(val colorPresets: List<ColorPreset> = emptyList())

sealed class SettingsEvent {
    data class OnGrantPersistableUriPermission(val uri: Uri) : SettingsEvent()
    data class OnReleasePersistableUriPermission(val uri: Uri) : SettingsEvent()
    data class OnSelectColorPreset(val preset: ColorPreset) : SettingsEvent()
    /** Adds a preset with [preset]'s colours. */
    data class OnAddColorPreset(val preset: ColorPreset) : SettingsEvent()
    /**
     * Stores a copy of preset with only its name replaced.
     */
    data class OnRenameColorPreset(val preset: ColorPreset, val name: String) : SettingsEvent()
    /**
     * Ignored while only one preset remains. Deleting the selected preset also moves the selection
     * to another one.
     */
    data class OnDeleteColorPreset(val preset: ColorPreset) : SettingsEvent()
    /** Moves a preset in the row; [OnSaveColorPresetsOrder] stores the row's order. */
    data class OnReorderColorPresets(val from: Int, val to: Int) : SettingsEvent()
    /**
     * Carries no data: the stored order comes from the model's current state, not from the event.
     */
    data object OnSaveColorPresetsOrder : SettingsEvent()
}

class SettingsModel(
    private val getColorPresets: GetColorPresets,
    private val updateColorPreset: UpdateColorPreset,
    private val selectColorPreset: SelectColorPreset,
    private val reorderColorPresets: ReorderColorPresets,
    private val deleteColorPreset: DeleteColorPreset,
    private val grantPersistableUriPermission: GrantPersistableUriPermission,
    private val releasePersistableUriPermission: ReleasePersistableUriPermission
) : ViewModel() {
    /**
     * Starts with an empty preset list and fills once the load started in init finishes.
     */
    val state = mutableStateOf(SettingsState())

    /** The scan folders as shown, the app's persisted folder permissions. */
    val scanFolders = mutableStateListOf<Any?>()

    /**
     * Loads the presets once when the model is created; until then the row has no items.
     */
    init {
        viewModelScope.launch { refresh() }
    }

    fun onEvent(event: SettingsEvent) {
        // Grant, release and reorder run synchronously. Reorder moves with add(to,
        // removeAt(from)): in [A, B, C] with from 0 and to 2, removeAt(0) returns A and leaves [B,
        // C], then add(2, A) gives [B, C, A]. Both indices must lie in 0 until size, or the list
        // call throws IndexOutOfBoundsException.
        when (event) {
            is SettingsEvent.OnGrantPersistableUriPermission -> grantPersistableUriPermission.execute(event.uri)
            is SettingsEvent.OnReleasePersistableUriPermission -> releasePersistableUriPermission.execute(event.uri)
            is SettingsEvent.OnReorderColorPresets -> state.value = state.value.copy(
                colorPresets = state.value.colorPresets.toMutableList().apply { add(event.to, removeAt(event.from)) }
            )
            else -> viewModelScope.launch {
                // Grant, release and reorder never reach this inner when, so its else is only
                // OnSaveColorPresetsOrder. An added preset is sent with id -1 and unselected, so
                // it never carries the source preset's id or selection.
                when (event) {
                    is SettingsEvent.OnSelectColorPreset -> selectColorPreset.execute(event.preset)
                    is SettingsEvent.OnAddColorPreset -> updateColorPreset.execute(event.preset.copy(id = -1, isSelected = false))
                    is SettingsEvent.OnRenameColorPreset -> updateColorPreset.execute(event.preset.copy(name = event.name))
                    is SettingsEvent.OnDeleteColorPreset -> if (state.value.colorPresets.size > 1) {
                        // The size check keeps at least one preset. With a single preset the
                        // delete is skipped and only the reload below runs.
                        deleteColorPreset.execute(event.preset)
                        // State still holds the list from before the delete, so first skips the
                        // deleted preset by id and picks the earliest other one. Deleting the
                        // selected A from [A, B, C] selects B.
                        if (event.preset.isSelected) selectColorPreset.execute(state.value.colorPresets.first { it.id != event.preset.id })
                    }
                    else -> reorderColorPresets.execute(state.value.colorPresets)
                }
                // Runs after every launched event, including a skipped delete. It also drops any
                // reorder that was not yet saved.
                refresh()
            }
        }
    }

    /**
     * Suspends on getColorPresets and replaces the state whole, discarding the previous list.
     */
    private suspend fun refresh() {
        state.value = SettingsState(getColorPresets.execute())
    }
}
