/*
 * Bridges the book DAO and the parsers. It reads and writes library rows through bookMapper and
 * adds each book's last-opened time from its newest history entry. It saves cover bitmaps as PNG
 * files and delegates metadata and text reading to the injected FileParser and TextParser. A cover
 * changes from Bitmap to a file Uri on insert, so stored books hold only the Uri.
 */
package ua.calralia.book_story.data.repository

import android.app.Application
import android.net.Uri
import android.graphics.Bitmap
import ua.calralia.book_story.data.local.room.BookDao
import ua.calralia.book_story.data.mapper.book.BookMapperImpl
import ua.calralia.book_story.data.parser.FileParser
import ua.calralia.book_story.data.parser.TextParser
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.Book
import ua.calralia.book_story.domain.library.book.BookWithCover
import ua.calralia.book_story.domain.reader.ReaderText
import java.io.File
import java.util.UUID

class BookRepositoryImpl(
    private val app: Application,
    private val dao: BookDao,
    private val bookMapper: BookMapperImpl,
    private val fileParser: FileParser,
    private val textParser: TextParser
) {
    /** The library's books whose title holds [query], each with the time it was last opened. */
    suspend fun getBooks(query: String): List<Book> =
        dao.getAllBooks().filter { it.title.contains(query, ignoreCase = true) }.map { withLastOpened(it.id, bookMapper.toBook(it)) }

    /**
     * Skips the history lookup that getBooks and getBookById add.
     */
    suspend fun getBooksById(ids: List<Int>): List<Book> = dao.findBooksById(ids).map { bookMapper.toBook(it) }

    suspend fun getBookById(id: Int): Book? = dao.findBooksById(listOf(id)).firstOrNull()?.let { withLastOpened(id, bookMapper.toBook(it)) }

    /**
     * Makes one history query per book, and gives null when the book was never opened.
     */
    private suspend fun withLastOpened(id: Int, book: Book) = book.copy(lastOpened = dao.getLatestHistoryForBook(id)?.time)

    /** Stores the cover, if any, as a PNG in app storage and the book with its address. */
    suspend fun insertBook(bookWithCover: BookWithCover) {
        // A random UUID name gives each cover its own file, and mkdirs creates the covers folder
        // on first use. PNG is lossless, so the quality value of 100 has no effect.
        val cover = bookWithCover.coverImage?.let { bitmap ->
            val file = File(app.filesDir, "covers/${UUID.randomUUID()}.png")
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        // The stored book carries the file Uri, or null when there was no bitmap.
        dao.insertBooks(listOf(bookMapper.toBookEntity(bookWithCover.book.copy(coverImage = cover))))
    }

    suspend fun updateBook(book: Book) = dao.updateBooks(listOf(bookMapper.toBookEntity(book)))

    suspend fun deleteBooks(books: List<Book>) = dao.deleteBooks(books.map { bookMapper.toBookEntity(it) })

    /**
     * False also for an id with no stored book.
     */
    suspend fun canResetCover(bookId: Int): Boolean = getBookById(bookId)?.coverImage != null

    /** The book's text, parsed for its file's format; empty when the file can't be read. */
    suspend fun getBookText(bookId: Int): List<ReaderText> {
        // An unknown id gives an empty list without touching any file.
        val book = getBookById(bookId) ?: return emptyList()
        return textParser.parseText(CachedFile(File(book.filePath)))
    }

    suspend fun getBookFromFile(file: CachedFile): BookWithCover? = fileParser.parseFile(file)
}
