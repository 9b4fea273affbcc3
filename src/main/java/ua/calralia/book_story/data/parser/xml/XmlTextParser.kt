/*
 * Parses an XML book such as FB2 with jsoup's XML parser and hands the document to the shared
 * DocumentParser.
 */
package ua.calralia.book_story.data.parser.xml

import org.jsoup.Jsoup
import org.jsoup.parser.Parser
import ua.calralia.book_story.data.parser.DocumentParser
import ua.calralia.book_story.data.parser.TextParser
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.reader.ReaderText

/** An XML book such as FB2: its body's titles, paragraphs and rules. */
class XmlTextParser(private val documentParser: DocumentParser) : TextParser {
    override suspend fun parseText(file: CachedFile): List<ReaderText> = try {
        // A null stream throws at !!, and that or any parse error gives an empty list.
        file.openInputStream()!!.use { documentParser.parseDocument(Jsoup.parse(it, null, "", Parser.xmlParser())) }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
