/*
 * Reads PDFs through PdfBox for Android. PdfFileParser takes metadata from the document
 * information dictionary, and PdfTextParser extracts the plain text of all pages and splits it
 * into reader items. Both set up PdfBox resources before loading and close the document inside
 * use.
 */
package ua.calralia.book_story.data.parser.pdf

import android.app.Application
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import kotlinx.coroutines.yield
import ua.calralia.book_story.data.parser.FileParser
import ua.calralia.book_story.data.parser.MarkdownParser
import ua.calralia.book_story.data.parser.TextParser
import ua.calralia.book_story.data.parser.bookOf
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.BookWithCover
import ua.calralia.book_story.domain.reader.ReaderText
import kotlin.coroutines.cancellation.CancellationException

/** A PDF book: title, author and subject from the document information, else the file name. */
class PdfFileParser(private val app: Application) : FileParser {
    override suspend fun parseFile(file: CachedFile): BookWithCover? = try {
        // Called before every load, so no earlier setup is required.
        PDFBoxResourceLoader.init(app)
        PDDocument.load(file.file).use { document ->
            val info = document.documentInformation
            bookOf(file, info.title, info.author, info.subject, null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/** A PDF's text: the first line is the title chapter, the other non-blank lines text. */
class PdfTextParser(private val markdownParser: MarkdownParser, private val app: Application) : TextParser {
    override suspend fun parseText(file: CachedFile): List<ReaderText> = try {
        PDFBoxResourceLoader.init(app)
        val text = PDDocument.load(file.file).use { PDFTextStripper().getText(it) }
        // Checks for cancellation after the costly extraction and before the lines are built.
        yield()
        val lines = text.lines().map { it.trim() }.filter { it.isNotBlank() }
        // Example: "My Book\n\n  Page one  \n" trims to ["My Book", "Page one"], which gives
        // Chapter("My Book", false) followed by one Text. A single line gives an empty list.
        if (lines.size < 2) emptyList()
        else listOf(ReaderText.Chapter(lines.first(), false)) + lines.drop(1).map { ReaderText.Text(markdownParser.stripPgLines(it)) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
