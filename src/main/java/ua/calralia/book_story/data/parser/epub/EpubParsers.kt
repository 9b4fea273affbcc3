/*
 * Reads EPUB archives two ways: EpubFileParser takes library metadata and a cover bitmap, and
 * EpubTextParser turns the spine documents into reader items. Both start from readOpf, which
 * follows META-INF/container.xml to the package document. readOpf also returns the folder that
 * manifest hrefs are relative to, and each href is resolved through entryText. All archive reads
 * happen inside ZipFile.use, so streams must be consumed before that block ends.
 */
package ua.calralia.book_story.data.parser.epub

import android.graphics.BitmapFactory
import kotlinx.coroutines.yield
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.parser.Parser
import ua.calralia.book_story.data.parser.DocumentParser
import ua.calralia.book_story.data.parser.FileParser
import ua.calralia.book_story.data.parser.TextParser
import ua.calralia.book_story.data.parser.bookOf
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.BookWithCover
import ua.calralia.book_story.domain.reader.ReaderText
import kotlin.coroutines.cancellation.CancellationException
import java.util.zip.ZipFile

/** The package document (OPF) of an EPUB and the folder its links are relative to. */
private fun ZipFile.readOpf(): Pair<Document, String> {
    // A missing container.xml or rootfile throws here or at the !! below, and both callers catch
    // it. The XML parser keeps tag names as written.
    val container = Jsoup.parse(getInputStream(getEntry("META-INF/container.xml")), null, "", Parser.xmlParser())
    val path = container.selectFirst("rootfile")!!.attr("full-path")
    // Folder example: full-path OEBPS/content.opf gives OEBPS, and content.opf at the root gives
    // an empty folder.
    return Jsoup.parse(getInputStream(getEntry(path)), null, "", Parser.xmlParser()) to path.substringBeforeLast('/', "")
}

/**
 * Joins the href to the OPF folder, so OEBPS plus images/c.jpg is OEBPS/images/c.jpg. Gives null
 * when the zip has no such entry.
 */
private fun ZipFile.entryText(folder: String, href: String) =
    getEntry(if (folder.isEmpty()) href else "$folder/$href")?.let { getInputStream(it) }

/** An EPUB book: title, author and description from the OPF, and its cover image. */
class EpubFileParser : FileParser {
    override suspend fun parseFile(file: CachedFile): BookWithCover? = try {
        ZipFile(file.file).use { zip ->
            val (opf, folder) = zip.readOpf()
            val coverId = opf.selectFirst("meta[name=cover]")?.attr("content")
            val coverItem = opf.select("manifest > item").firstOrNull {
                // Matches the EPUB 2 cover meta id or the EPUB 3 cover-image property, whichever
                // item comes first in the manifest.
                it.attr("id") == coverId || it.attr("properties").contains("cover-image")
            }
            val cover = coverItem?.let { zip.entryText(folder, it.attr("href")) }?.use { BitmapFactory.decodeStream(it) }
            // dc|title is jsoup's selector for the dc:title element. The description is parsed a
            // second time so that escaped markup such as &lt;p&gt;Hi&lt;/p&gt; ends as plain Hi.
            bookOf(
                file, opf.selectFirst("dc|title")?.text(), opf.selectFirst("dc|creator")?.text(),
                opf.selectFirst("dc|description")?.let { Jsoup.parse(it.text()).text() }, cover
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/** An EPUB's text: each document of the spine in order. */
class EpubTextParser(private val documentParser: DocumentParser) : TextParser {
    override suspend fun parseText(file: CachedFile): List<ReaderText> = try {
        ZipFile(file.file).use { zip ->
            val (opf, folder) = zip.readOpf()
            val hrefs = opf.select("manifest > item").associate { it.attr("id") to it.attr("href") }
            // Spine order is reading order. An idref missing from the manifest, or an href missing
            // from the zip, adds nothing.
            opf.select("spine > itemref").flatMap { itemref ->
                yield()
                val stream = hrefs[itemref.attr("idref")]?.let { zip.entryText(folder, it) }
                stream?.use { documentParser.parseDocument(Jsoup.parse(it, null, "")) }.orEmpty()
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that a cancelled read is not turned into an empty text.
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
