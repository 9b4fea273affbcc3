/*
 * Row shapes for books, reading history and color presets.
 */
package ua.calralia.book_story.data.local.dto

import ua.calralia.book_story.domain.library.category.Category

/**
 * An id of 0 marks an unsaved book; the insert binds it as NULL so the table assigns one.
 */
data class BookEntity(
    val id: Int = 0,
    val title: String,
    val author: String?,
    val description: String?,
    val filePath: String,
    val scrollIndex: Int,
    val scrollOffset: Int,
    val progress: Float,
    val image: String?,
    val category: Category
)

/**
 * An id of 0 means new here too; bookId holds the id of a stored book.
 */
data class HistoryEntity(val id: Int = 0, val bookId: Int, val time: Long)

/** Table `colorpresetentity`; [order] is the place in the preset row. */
data class ColorPresetEntity(
    val id: Int? = null,
    val name: String?,
    val backgroundColor: Long,
    val fontColor: Long,
    val isSelected: Boolean,
    val order: Int
)
