/*
 * Holds the library list as books that each carry a selection flag, plus a refreshing flag, and
 * exposes them read-only as a StateFlow. Selecting and clearing edit the list in place. Refreshing
 * and deleting call the use cases on viewModelScope. Deleting waits for the removal before it
 * reloads, so the reloaded list no longer has the deleted books.
 */
package ua.calralia.book_story.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ua.calralia.book_story.domain.library.book.SelectableBook
import ua.calralia.book_story.domain.use_case.book.DeleteBooks
import ua.calralia.book_story.domain.use_case.book.GetBooks
import ua.calralia.book_story.domain.use_case.book.UpdateBook

data class LibraryState(
    val books: List<SelectableBook> = emptyList(),
    val isRefreshing: Boolean = false
) {
    /**
     * True when at least one book is selected; always false for an empty list.
     */
    val hasSelectedItems: Boolean get() = books.any { it.selected }
}

sealed class LibraryEvent {
    data object OnRefreshList : LibraryEvent()
    data class OnSelectBook(val book: SelectableBook) : LibraryEvent()
    data object OnClearSelectedBooks : LibraryEvent()
    data object OnDeleteSelectedBooks : LibraryEvent()
}

class LibraryModel(
    private val getBooks: GetBooks,
    private val deleteBooks: DeleteBooks,
    private val updateBook: UpdateBook
) : ViewModel() {
    private val _state = MutableStateFlow(LibraryState())
    val state = _state.asStateFlow()

    fun onEvent(event: LibraryEvent) {
        when (event) {
            // Selection toggles match books by id, so the same book given twice turns its flag
            // back off.
            LibraryEvent.OnRefreshList -> refresh()
            is LibraryEvent.OnSelectBook -> _state.update { state ->
                state.copy(books = state.books.map { if (it.book.id == event.book.book.id) it.copy(selected = !it.selected) else it })
            }
            LibraryEvent.OnClearSelectedBooks -> _state.update { state -> state.copy(books = state.books.map { it.copy(selected = false) }) }
            LibraryEvent.OnDeleteSelectedBooks -> viewModelScope.launch {
                // Reads the selection from the state when the coroutine runs; with nothing
                // selected it still calls deleteBooks with an empty list, then refreshes.
                deleteBooks.execute(_state.value.books.filter { it.selected }.map { it.book })
                refresh()
            }
        }
    }

    /** Reads the books again, newest opened first, keeping the selection of those still there. */
    private fun refresh() {
        // Set at once, before the load starts; it returns to false only because the new
        // LibraryState built below takes the default.
        _state.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            // Books never opened have a null lastOpened and count as 0, so they sort last: times
            // 5, null and 9 give 9, 5, null.
            val books = getBooks.execute("").sortedByDescending { it.lastOpened ?: 0L }
            _state.update { state ->
                val selected = state.books.filter { it.selected }.map { it.book.id }.toSet()
                LibraryState(books.map { SelectableBook(it, it.id in selected) })
            }
        }
    }
}
