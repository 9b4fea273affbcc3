/*
 * Library destination: gets its LibraryModel from Hilt, asks it once per entry into composition to
 * reload the list, and hands the model's event handler to LibraryLayout.
 */
package ua.calralia.book_story.ui.library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import ua.calralia.book_story.domain.navigator.Screen
import ua.calralia.book_story.presentation.library.LibraryLayout

object LibraryScreen : Screen {
    @Composable
    override fun Content() {
        val model: LibraryModel = hiltViewModel()
        LaunchedEffect(Unit) { model.onEvent(LibraryEvent.OnRefreshList) }
        LibraryLayout(model::onEvent)
    }
}
