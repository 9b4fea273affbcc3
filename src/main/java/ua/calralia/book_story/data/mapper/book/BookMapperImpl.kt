/*
 * Converts between the domain book and its table row, storing the cover as a Uri string.
 */
package ua.calralia.book_story.data.mapper.book

import android.net.Uri
import com.muolp.lmus.cbi.R
import ua.calralia.book_story.data.local.dto.BookEntity
import ua.calralia.book_story.domain.library.book.Book
import ua.calralia.book_story.domain.ui.UIText

class BookMapperImpl {
    /** A resource author (the unknown one) is stored as null. */
    fun toBookEntity(book: Book): BookEntity = BookEntity(
        book.id, book.title, (book.author as? UIText.StringValue)?.text, book.description,
        book.filePath, book.scrollIndex, book.scrollOffset, book.progress,
        book.coverImage?.toString(), book.category
    )

    /**
     * A null author becomes the unknown-author resource and the image string becomes a Uri again.
     * Here the id and scroll fields come after category.
     */
    fun toBook(entity: BookEntity): Book = Book(
        entity.title,
        entity.author?.let { UIText.StringValue(it) } ?: UIText.StringResource(R.string.unknown_author),
        entity.description, entity.filePath, entity.image?.let { Uri.parse(it) }, entity.category,
        entity.id, entity.scrollIndex, entity.scrollOffset, entity.progress
    )
}
