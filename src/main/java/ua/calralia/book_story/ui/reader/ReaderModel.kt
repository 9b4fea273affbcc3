/*
 * Holds the reader's state: the book, its text as a list of items, the last time it was read, the
 * progress shown and which panels are open. Loading clears everything, then reads the book, its
 * latest history entry and its text one after another on viewModelScope, and publishes them
 * together. Scrolling changes only the progress shown, while OnChangeProgress also saves the
 * reading place through UpdateBook. The panel events just set their flags.
 */
package ua.calralia.book_story.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ua.calralia.book_story.domain.library.book.Book
import ua.calralia.book_story.domain.reader.ReaderText
import ua.calralia.book_story.domain.use_case.book.GetBookById
import ua.calralia.book_story.domain.use_case.book.GetText
import ua.calralia.book_story.domain.use_case.book.UpdateBook
import ua.calralia.book_story.domain.use_case.history.GetLatestHistory

/**
 * isLoading starts true, so a new state reads as loading until a load finishes.
 */
data class ReaderState(
    val book: Book? = null,
    val text: List<ReaderText> = emptyList(),
    val isLoading: Boolean = true,
    val lastOpened: Long? = null,
    val progress: Float = 0f,
    val showSettings: Boolean = false,
    val showChapters: Boolean = false,
    val settingsTab: Int = 0
)

sealed class ReaderEvent {
    /** Loads the book, its text and its last-read time, then runs [onLoaded]. */
    data class OnLoad(val bookId: Int, val onLoaded: () -> Unit) : ReaderEvent()
    data class OnScroll(val value: Float) : ReaderEvent()
    data class OnChangeProgress(val progress: Float, val index: Int, val offset: Int) : ReaderEvent()
    data class OnShowSettings(val show: Boolean) : ReaderEvent()
    data class OnShowChapters(val show: Boolean) : ReaderEvent()
    data class OnChangeSettingsTab(val tab: Int) : ReaderEvent()
}

class ReaderModel(
    private val getBookById: GetBookById,
    private val updateBook: UpdateBook,
    private val getText: GetText,
    private val getLatestHistory: GetLatestHistory
) : ViewModel() {
    private val _state = MutableStateFlow(ReaderState())
    val state = _state.asStateFlow()

    fun onEvent(event: ReaderEvent) {
        when (event) {
            is ReaderEvent.OnLoad -> viewModelScope.launch {
                // Clearing first drops the previous book from the screen; if no book has this id,
                // the state stays empty and loading and onLoaded is never called.
                _state.value = ReaderState()
                val book = getBookById.execute(event.bookId) ?: return@launch
                val lastOpened = getLatestHistory.execute(event.bookId)?.time
                val text = getText.execute(event.bookId)
                // Progress starts from the book's stored value and every panel is closed again.
                _state.value = ReaderState(book, text, false, lastOpened, book.progress)
                // Called only after the loaded state has been published.
                event.onLoaded()
            }
            is ReaderEvent.OnScroll -> _state.update { it.copy(progress = event.value) }
            is ReaderEvent.OnChangeProgress -> {
                // Does nothing before a book is loaded; the same copy, with all its other fields
                // kept, goes to the state and to storage.
                val book = _state.value.book?.copy(progress = event.progress, scrollIndex = event.index, scrollOffset = event.offset) ?: return
                _state.update { it.copy(book = book) }
                // Saving runs in the background and is not awaited, so events keep flowing while
                // it runs.
                viewModelScope.launch { updateBook.execute(book) }
            }
            is ReaderEvent.OnShowSettings -> _state.update { it.copy(showSettings = event.show) }
            is ReaderEvent.OnShowChapters -> _state.update { it.copy(showChapters = event.show) }
            is ReaderEvent.OnChangeSettingsTab -> _state.update { it.copy(settingsTab = event.tab) }
        }
    }
}
