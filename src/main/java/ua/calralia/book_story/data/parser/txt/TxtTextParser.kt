/*
 * Turns a plain-text file into reader items by passing each line, in file order, to readLine.
 * readLine is a MultiPurposeLambda built over the shared readerText list and the titleFound flag.
 * The list is returned only when it holds at least one Text item.
 */
package ua.calralia.book_story.data.parser.txt

import data.room.dao.MultiPurposeLambda
import kotlinx.coroutines.yield
import ua.calralia.book_story.data.parser.MarkdownParser
import ua.calralia.book_story.data.parser.TextParser
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.reader.ReaderText
import kotlin.jvm.internal.Ref

/** Plain text: the first non-blank line is the title chapter, `***` and `---` separators, the rest lines. */
class TxtTextParser(val formatter: MarkdownParser) : TextParser {

    override suspend fun parseText(file: CachedFile): List<ReaderText> {
        val readerText = ArrayList<ReaderText>()
        val titleFound = Ref.BooleanRef()
        val readLine = MultiPurposeLambda(readerText, titleFound, this, 1)
        try {
            // A file that cannot be opened returns empty through the elvis, and a read error
            // returns empty through the catch.
            file.openInputStream()?.bufferedReader()?.use { reader -> reader.forEachLine { readLine(it) } } ?: return emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
        yield()
        return if (readerText.none { it is ReaderText.Text }) emptyList() else readerText
    }
}
