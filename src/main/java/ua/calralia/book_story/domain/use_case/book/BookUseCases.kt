/*
 * Single-action wrappers over BookRepositoryImpl, one class per library operation, each forwarding
 * execute to the matching repository call. DeleteBooks also clears history. The two cover use
 * cases only build a changed copy, which must then be stored through UpdateBook.
 */
package ua.calralia.book_story.domain.use_case.book

import android.net.Uri
import ua.calralia.book_story.data.repository.BookRepositoryImpl
import ua.calralia.book_story.data.repository.HistoryRepositoryImpl
import ua.calralia.book_story.domain.library.book.Book
import ua.calralia.book_story.domain.library.book.BookWithCover

class GetBooks(private val repository: BookRepositoryImpl) {
    suspend fun execute(query: String): List<Book> = repository.getBooks(query)
}

class GetBooksById(private val repository: BookRepositoryImpl) {
    suspend fun execute(ids: List<Int>): List<Book> = repository.getBooksById(ids)
}

class GetBookById(private val repository: BookRepositoryImpl) {
    suspend fun execute(id: Int): Book? = repository.getBookById(id)
}

class InsertBook(private val repository: BookRepositoryImpl) {
    suspend fun execute(bookWithCover: BookWithCover) = repository.insertBook(bookWithCover)
}

class UpdateBook(private val repository: BookRepositoryImpl) {
    suspend fun execute(book: Book) = repository.updateBook(book)
}

/** Deletes the books and the history of each. */
class DeleteBooks(private val repository: BookRepositoryImpl, private val historyRepository: HistoryRepositoryImpl) {
    suspend fun execute(books: List<Book>) {
        repository.deleteBooks(books)
        // History is removed per book id, with one call each, after the books themselves.
        books.forEach { historyRepository.deleteBookHistory(it.id) }
    }
}

class GetText(private val repository: BookRepositoryImpl) {
    suspend fun execute(bookId: Int) = repository.getBookText(bookId)
}

class CanResetCover(private val repository: BookRepositoryImpl) {
    suspend fun execute(bookId: Int): Boolean = repository.canResetCover(bookId)
}

/** The book with a new cover; the caller stores it. */
class UpdateCoverImageOfBook {
    /**
     * A null cover gives the same result as ResetCoverImage.
     */
    fun execute(book: Book, cover: Uri?): Book = book.copy(coverImage = cover)
}

/** The book without its cover; the caller stores it. */
class ResetCoverImage {
    fun execute(book: Book): Book = book.copy(coverImage = null)
}
