package ua.calralia.book_story.data.parser

import org.jsoup.nodes.Document
import ua.calralia.book_story.domain.reader.ReaderText

/**
 * An HTML or XML (FB2) document into reader items: headings and FB2 titles become chapters (from
 * level 3 on, nested ones), paragraphs text and `hr` separators, in document order.
 */
class DocumentParser(private val markdownParser: MarkdownParser) {

    fun parseDocument(document: Document): List<ReaderText> {
        val root = document.body().takeIf { it.childrenSize() > 0 } ?: document
        val result = mutableListOf<ReaderText>()
        for (element in root.select("h1, h2, h3, h4, h5, h6, title, p, hr, li, blockquote, pre")) {
            val tag = element.tagName().lowercase()
            if (element.parents().any { it.tagName().lowercase() in CONTAINERS }) continue
            val text = element.text().trim()
            when {
                tag == "hr" -> result.add(ReaderText.Separator)
                text.isBlank() -> continue
                tag == "title" -> result.add(ReaderText.Chapter(text, false))
                tag.length == 2 && tag[0] == 'h' -> result.add(ReaderText.Chapter(text, tag[1] > '2'))
                else -> result.add(ReaderText.Text(markdownParser.parse(text)))
            }
        }
        return result
    }

    private companion object {
        val CONTAINERS = setOf("title", "description", "binary", "blockquote", "li", "pre", "head")
    }
}
