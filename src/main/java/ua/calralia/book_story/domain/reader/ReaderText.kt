/*
 * Items of a parsed text: chapter headings, styled text lines, and one shared separator object.
 */
package ua.calralia.book_story.domain.reader

import androidx.compose.ui.text.AnnotatedString

/** One item of a parsed book text. */
sealed class ReaderText {
    data class Chapter(val title: String, val nested: Boolean) : ReaderText()
    data class Text(val line: AnnotatedString) : ReaderText()
    data object Separator : ReaderText()
}
