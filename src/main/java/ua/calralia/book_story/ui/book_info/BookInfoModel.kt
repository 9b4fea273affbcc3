/*
 * Holds the Book Info screen state and turns its events into use-case calls on the viewed book.
 * Each event runs in its own coroutine in viewModelScope. Edits build a changed book from the one
 * last loaded, store it through UpdateBook, then reload it by id, so the state, including whether
 * the cover can be reset, comes from storage. Deletion looks the book up again by id and calls
 * back only once the book is gone.
 */
package ua.calralia.book_story.ui.book_info

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ua.calralia.book_story.domain.library.book.Book
import ua.calralia.book_story.domain.use_case.book.CanResetCover
import ua.calralia.book_story.domain.use_case.book.DeleteBooks
import ua.calralia.book_story.domain.use_case.book.GetBookById
import ua.calralia.book_story.domain.use_case.book.ResetCoverImage
import ua.calralia.book_story.domain.use_case.book.UpdateBook
import ua.calralia.book_story.domain.use_case.book.UpdateCoverImageOfBook

data class BookInfoState(val book: Book? = null, val canResetCover: Boolean = false, val showTitleDialog: Boolean = false)

sealed class BookInfoEvent {
    data class OnLoad(val bookId: Int) : BookInfoEvent()
    data class OnShowTitleDialog(val show: Boolean) : BookInfoEvent()
    data class OnChangeTitle(val title: String) : BookInfoEvent()
    data class OnChangeCover(val cover: Uri) : BookInfoEvent()
    data object OnResetCover : BookInfoEvent()
    /** Deletes the book [bookId] and its history, then runs [onDeleted]. */
    data class OnDelete(val bookId: Int, val onDeleted: () -> Unit) : BookInfoEvent()
}

class BookInfoModel(
    private val getBookById: GetBookById,
    private val updateBook: UpdateBook,
    private val canResetCover: CanResetCover,
    private val updateCoverImageOfBook: UpdateCoverImageOfBook,
    private val resetCoverImage: ResetCoverImage,
    private val deleteBooks: DeleteBooks
) : ViewModel() {
    private val _state = MutableStateFlow(BookInfoState())
    val state = _state.asStateFlow()

    fun onEvent(event: BookInfoEvent) {
        viewModelScope.launch {
            // This is read once, when the coroutine starts, so edits made before any load has
            // finished, while book is null, are dropped.
            val book = _state.value.book
            when (event) {
                is BookInfoEvent.OnLoad -> load(event.bookId)
                is BookInfoEvent.OnShowTitleDialog -> _state.update { it.copy(showTitleDialog = event.show) }
                is BookInfoEvent.OnChangeTitle -> book?.let { save(it.copy(title = event.title)) }
                is BookInfoEvent.OnChangeCover -> book?.let { save(updateCoverImageOfBook.execute(it, event.cover)) }
                BookInfoEvent.OnResetCover -> book?.let { save(resetCoverImage.execute(it)) }
                is BookInfoEvent.OnDelete -> getBookById.execute(event.bookId)?.let {
                    deleteBooks.execute(listOf(it))
                    event.onDeleted()
                }
            }
        }
    }

    private suspend fun save(book: Book) {
        updateBook.execute(book)
        // Reloading, instead of keeping the passed book, makes the state show what storage holds
        // and refreshes canResetCover after a cover change.
        load(book.id)
    }

    private suspend fun load(bookId: Int) {
        val book = getBookById.execute(bookId)
        // Both fields are set in one update, so collectors never see a new book paired with the
        // old cover flag.
        _state.update { it.copy(book = book, canResetCover = canResetCover.execute(bookId)) }
    }
}
