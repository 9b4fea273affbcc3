/*
 * Builds a library entry from a JSON book's bookName, author and description keys. JSON books
 * never carry a cover.
 */
package ua.calralia.book_story.data.parser.json

import ua.calralia.book_story.data.parser.FileParser
import ua.calralia.book_story.data.parser.bookOf
import ua.calralia.book_story.data.parser.txt.readJsonObject
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.BookWithCover

/** A JSON book: `bookName`, `author` and `description`. */
class JsonFileParser : FileParser {
    override suspend fun parseFile(file: CachedFile): BookWithCover? = try {
        // A null from readJsonObject throws at !!, so an unreadable file ends as null.
        val root = readJsonObject(file)!!
        bookOf(file, root.optString("bookName"), root.optString("author"), root.optString("description"), null)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
