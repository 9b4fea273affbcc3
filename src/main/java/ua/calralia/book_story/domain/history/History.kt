/*
 * A record that a book was opened at time; the book itself may be absent.
 */
package ua.calralia.book_story.domain.history

import ua.calralia.book_story.domain.library.book.Book

data class History(val id: Int, val bookId: Int, val book: Book?, val time: Long)
