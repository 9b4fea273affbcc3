/*
 * The first state blocks the constructing thread until every stored setting has been read, so the
 * UI never sees a partial set. Each event updates the state at once and then persists in the
 * background, so the screen does not wait for storage.
 */
package ua.calralia.book_story.ui.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ua.calralia.book_story.domain.use_case.data_store.ChangeLanguage
import ua.calralia.book_story.domain.use_case.data_store.GetAllSettings
import ua.calralia.book_story.domain.use_case.data_store.SetDatastore

/** The settings: read from the store when the model starts, changed and stored on each event. */
class MainModel(
    private val savedStateHandle: SavedStateHandle,
    private val setDatastore: SetDatastore,
    private val changeLanguage: ChangeLanguage,
    getAllSettings: GetAllSettings
) : ViewModel() {
    private val _state = MutableStateFlow(MainState.of(runBlocking { getAllSettings.execute() }))
    val state = _state.asStateFlow()

    fun onEvent(event: MainEvent) {
        // Any key is accepted here; the new value must have the matching property's type, or that
        // property throws when it is read.
        _state.update { it.with(event.key, event.value) }
        viewModelScope.launch {
            // The language value is cast to String and goes to ChangeLanguage instead of the
            // store.
            if (event is MainEvent.OnChangeLanguage) changeLanguage.execute(event.value as String)
            else setDatastore.execute(event.key, event.value)
        }
    }
}
