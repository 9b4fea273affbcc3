/*
 * Routes a book file by its extension to the parsers for book details or for reader text, and
 * builds the book record from the parsed fields. bookOf trims every field and keeps a non-blank
 * description or null. It leaves the cover Uri unset and files the book under Category's first
 * entry. For "My Book.fb2" with a blank title, the title becomes "My Book".
 */
package ua.calralia.book_story.data.parser

import android.graphics.Bitmap
import com.muolp.lmus.cbi.R
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.Book
import ua.calralia.book_story.domain.library.category.Category
import ua.calralia.book_story.domain.ui.UIText
import ua.calralia.book_story.domain.library.book.BookWithCover
import ua.calralia.book_story.domain.reader.ReaderText

/** Makes a book (title, author, description, cover) from a file. */
interface FileParser {
    /**
     * Null when the file yields no book.
     */
    suspend fun parseFile(file: CachedFile): BookWithCover?
}

/** Reads a book file's text into reader items. */
interface TextParser {
    suspend fun parseText(file: CachedFile): List<ReaderText>
}

/** Chooses the book parser by the file's extension; other files give null. */
class FileParserImpl(
    private val txtFileParser: FileParser,
    private val pdfFileParser: FileParser,
    private val epubFileParser: FileParser,
    private val fb2FileParser: FileParser,
    private val htmlFileParser: FileParser,
    private val jsonFileParser: FileParser
) : FileParser {
    /**
     * The extension is the lowercased text after the last dot, so "A.EPUB" picks the epub parser,
     * and a name with no dot is tested whole. md and xml have no book parser and give null here.
     */
    override suspend fun parseFile(file: CachedFile): BookWithCover? = when (file.name.substringAfterLast('.').lowercase()) {
        "txt" -> txtFileParser
        "pdf" -> pdfFileParser
        "epub" -> epubFileParser
        "fb2" -> fb2FileParser
        "html", "htm" -> htmlFileParser
        "json" -> jsonFileParser
        else -> null
    }?.parseFile(file)
}

/** Chooses the text parser by the file's extension; other files give an empty list. */
class TextParserImpl(
    private val txtTextParser: TextParser,
    private val pdfTextParser: TextParser,
    private val epubTextParser: TextParser,
    private val htmlTextParser: TextParser,
    private val xmlTextParser: TextParser,
    private val jsonTextParser: TextParser
) : TextParser {
    /**
     * txt and md share one parser, as do fb2 and xml, so FB2 text is read by the XML parser while
     * its details come from the fb2 parser.
     */
    override suspend fun parseText(file: CachedFile): List<ReaderText> = when (file.name.substringAfterLast('.').lowercase()) {
        "txt", "md" -> txtTextParser
        "pdf" -> pdfTextParser
        "epub" -> epubTextParser
        "html", "htm" -> htmlTextParser
        "fb2", "xml" -> xmlTextParser
        "json" -> jsonTextParser
        else -> null
    }?.parseText(file) ?: emptyList()
}

/** The book of a parsed file: a blank title is the file's name, a blank author the unknown one. */
fun bookOf(file: CachedFile, title: String?, author: String?, description: String?, cover: Bitmap?): BookWithCover =
    BookWithCover(
        Book(
            title?.trim().orEmpty().ifBlank { file.name.substringBeforeLast(".").trim() },
            author?.trim()?.takeIf { it.isNotBlank() }?.let { UIText.StringValue(it) } ?: UIText.StringResource(R.string.unknown_author),
            description?.trim()?.ifBlank { null },
            file.path,
            null,
            Category.entries[0]
        ),
        cover
    )
