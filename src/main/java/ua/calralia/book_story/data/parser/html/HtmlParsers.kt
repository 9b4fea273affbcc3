/*
 * Handles HTML books. HtmlFileParser takes the page title and the author and description meta tags
 * for the library entry. HtmlTextParser hands the whole parsed page to the shared DocumentParser.
 * Failures give null or an empty list.
 */
package ua.calralia.book_story.data.parser.html

import org.jsoup.Jsoup
import ua.calralia.book_story.data.parser.DocumentParser
import ua.calralia.book_story.data.parser.FileParser
import ua.calralia.book_story.data.parser.TextParser
import ua.calralia.book_story.data.parser.bookOf
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.BookWithCover
import ua.calralia.book_story.domain.reader.ReaderText

/** An HTML book: the `title` element and the `author` and `description` meta tags. */
class HtmlFileParser : FileParser {
    override suspend fun parseFile(file: CachedFile): BookWithCover? = try {
        val document = Jsoup.parse(file.file)
        bookOf(
            file, document.title(), document.selectFirst("meta[name=author]")?.attr("content"),
            document.selectFirst("meta[name=description]")?.attr("content"), null
        )
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * The whole file is passed as one jsoup document, and any exception gives an empty list.
 */
class HtmlTextParser(private val documentParser: DocumentParser) : TextParser {
    override suspend fun parseText(file: CachedFile): List<ReaderText> = try {
        documentParser.parseDocument(Jsoup.parse(file.file))
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
