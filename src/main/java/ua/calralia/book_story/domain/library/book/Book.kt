/*
 * A library book as stored: the cover as a file Uri, the reading position as scroll index and
 * offset, and progress as a 0 to 1 fraction. BookWithCover holds a decoded bitmap until insertBook
 * saves it.
 */
package ua.calralia.book_story.domain.library.book

import android.graphics.Bitmap
import android.net.Uri
import ua.calralia.book_story.domain.library.category.Category
import ua.calralia.book_story.domain.ui.UIText

data class Book(
    val title: String,
    val author: UIText,
    val description: String?,
    val filePath: String,
    val coverImage: Uri?,
    val category: Category,
    val id: Int = 0,
    val scrollIndex: Int = 0,
    val scrollOffset: Int = 0,
    val progress: Float = 0f,
    val lastOpened: Long? = null
)

data class BookWithCover(val book: Book, val coverImage: Bitmap?)

data class SelectableBook(val book: Book, val selected: Boolean)
