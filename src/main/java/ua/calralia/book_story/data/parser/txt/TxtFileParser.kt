/*
 * Builds library metadata for a plain text file without reading its content. The title comes from
 * the file name, the author is a fixed unknown-author string resource, the first Category entry is
 * used and no cover is set.
 */
package ua.calralia.book_story.data.parser.txt

import com.muolp.lmus.cbi.R
import ua.calralia.book_story.data.parser.FileParser
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.Book
import ua.calralia.book_story.domain.library.book.BookWithCover
import ua.calralia.book_story.domain.library.category.Category
import ua.calralia.book_story.domain.ui.UIText

class TxtFileParser : FileParser {

    override suspend fun parseFile(file: CachedFile): BookWithCover? {
        return try {
            BookWithCover(
                book = Book(
                    file.name.substringBeforeLast(".", file.name).trim(),
                    UIText.StringResource(R.string.unknown_author),
                    null,
                    file.path,
                    null,
                    Category.entries[0],
                ),
                coverImage = null
            )
        } catch (e: Exception) {
            // Any exception is logged and reported as null instead of a book.
            e.printStackTrace()
            null
        }
    }
}
