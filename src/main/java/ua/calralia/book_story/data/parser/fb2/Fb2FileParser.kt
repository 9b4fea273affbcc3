/*
 * Reads an FB2 file as XML to fill a library entry. The title, joined author name and annotation
 * come from title-info, and the cover is decoded from the base64 binary that the coverpage image
 * points to. Any failure gives null, including a missing title-info or a file that cannot be
 * opened.
 */
package ua.calralia.book_story.data.parser.fb2

import android.graphics.BitmapFactory
import android.util.Base64
import org.jsoup.Jsoup
import org.jsoup.parser.Parser
import ua.calralia.book_story.data.parser.FileParser
import ua.calralia.book_story.data.parser.bookOf
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.BookWithCover

/** An FB2 book: title, author and annotation of its title-info, and the cover from its binary. */
class Fb2FileParser : FileParser {
    override suspend fun parseFile(file: CachedFile): BookWithCover? = try {
        val document = file.openInputStream()!!.use { Jsoup.parse(it, null, "", Parser.xmlParser()) }
        val info = document.selectFirst("title-info")!!
        val author = info.selectFirst("author")?.let {
            // Name parts are joined in this order and missing ones are skipped: first A and last B
            // give "A B".
            listOf("first-name", "middle-name", "last-name").mapNotNull { tag -> it.selectFirst(tag)?.text() }.joinToString(" ")
        }
        // Takes the href attribute whatever its namespace prefix, so "#cover.jpg" becomes the
        // binary id "cover.jpg".
        val coverId = info.selectFirst("coverpage image")?.attributes()?.firstOrNull { it.key.endsWith("href") }?.value?.removePrefix("#")
        val cover = document.select("binary").firstOrNull { it.attr("id") == coverId }?.let {
            val bytes = Base64.decode(it.text(), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
        bookOf(file, info.selectFirst("book-title")?.text(), author, info.selectFirst("annotation")?.text(), cover)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
