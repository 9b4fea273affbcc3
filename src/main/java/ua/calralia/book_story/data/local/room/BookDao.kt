/*
 * Data access over the three tables. Every call suspends, and each list write runs as one
 * transaction.
 */
package ua.calralia.book_story.data.local.room

import ua.calralia.book_story.data.local.dto.BookEntity
import ua.calralia.book_story.data.local.dto.ColorPresetEntity
import ua.calralia.book_story.data.local.dto.HistoryEntity

interface BookDao {
    suspend fun getAllBooks(): List<BookEntity>
    /**
     * An empty ids list matches no books.
     */
    suspend fun findBooksById(ids: List<Int>): List<BookEntity>
    suspend fun insertBooks(books: List<BookEntity>)
    suspend fun deleteBooks(books: List<BookEntity>)
    suspend fun updateBooks(books: List<BookEntity>)

    suspend fun insertHistory(history: List<HistoryEntity>)
    suspend fun getHistory(): List<HistoryEntity>
    /**
     * Null when the book has no history.
     */
    suspend fun getLatestHistoryForBook(bookId: Int): HistoryEntity?
    suspend fun deleteBookHistory(bookId: Int)
    suspend fun deleteHistory(history: List<HistoryEntity>)
    suspend fun deleteWholeHistory()

    suspend fun getColorPresets(): List<ColorPresetEntity>
    /**
     * Inserts or replaces by id and returns the row id, which for a new preset is the id it was
     * assigned.
     */
    suspend fun updateColorPreset(preset: ColorPresetEntity): Long
    /**
     * Marks that preset selected and clears every other one.
     */
    suspend fun selectColorPreset(id: Int)
    suspend fun updateColorPresetOrder(id: Int, order: Int)
    suspend fun deleteColorPreset(preset: ColorPresetEntity)
    suspend fun getColorPresetOrder(id: Int): Int
}
