/*
 * Wraps the history table of the book DAO and maps entries between History and entities. Batches
 * go in and out as lists.
 */
package ua.calralia.book_story.data.repository

import ua.calralia.book_story.data.local.room.BookDao
import ua.calralia.book_story.data.mapper.history.HistoryMapperImpl
import ua.calralia.book_story.domain.history.History

class HistoryRepositoryImpl(private val dao: BookDao, private val mapper: HistoryMapperImpl) {
    suspend fun insertHistory(history: List<History>) = dao.insertHistory(history.map { mapper.toHistoryEntity(it) })

    /** Newest first. */
    suspend fun getHistory(): List<History> = dao.getHistory().map { mapper.toHistory(it) }.sortedByDescending { it.time }

    /**
     * Null when the book has no history entry.
     */
    suspend fun getLatestHistory(bookId: Int): History? = dao.getLatestHistoryForBook(bookId)?.let { mapper.toHistory(it) }

    suspend fun deleteHistory(history: List<History>) = dao.deleteHistory(history.map { mapper.toHistoryEntity(it) })

    /**
     * Removes every entry of one book; DeleteBooks calls it for each deleted book.
     */
    suspend fun deleteBookHistory(bookId: Int) = dao.deleteBookHistory(bookId)

    suspend fun deleteWholeHistory() = dao.deleteWholeHistory()
}
