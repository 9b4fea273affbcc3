/*
 * Walks the element tree depth-first with one shared line buffer. Text and inline tags add to the
 * buffer, any other tag flushes it before and after its content, and each flushed line goes
 * through MarkdownParser.
 */
package ua.calralia.book_story.data.parser

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import ua.calralia.book_story.domain.reader.ReaderText

/**
 * An HTML or XML (FB2) document into reader items: headings and FB2 titles become chapters (from
 * level 3 on, nested ones), `hr` separators, and the text of every other block (paragraphs, `div`s,
 * table cells, FB2 subtitles and verses, text between `br`s) one line each, in document order.
 */
class DocumentParser(private val markdownParser: MarkdownParser) {

    fun parseDocument(document: Document): List<ReaderText> {
        // childrenSize counts elements only, so a body without child elements falls back to the
        // whole document.
        val root = document.body().takeIf { it.childrenSize() > 0 } ?: document
        val result = mutableListOf<ReaderText>()
        val line = StringBuilder()
        fun endLine() {
            val text = line.trim().toString()
            line.clear()
            // Whitespace-only runs are dropped, and the buffer is always cleared.
            if (text.isNotBlank()) result.add(ReaderText.Text(markdownParser.parse(text)))
        }
        fun walk(node: Node) {
            if (node is TextNode) line.append(node.text())
            if (node !is Element) return
            val tag = node.tagName().lowercase()
            if (tag in SKIPPED) return
            // Inline tags add no line break, so <p>a <b>b</b></p> gives the single line "a b".
            if (tag in INLINE) return node.childNodes().forEach(::walk)
            // Every other tag, br included, ends the current line first.
            endLine()
            when {
                tag == "hr" -> result.add(ReaderText.Separator)
                // An h plus one digit is a heading, and nesting starts at h3; FB2 titles never
                // nest. The heading text is flattened without Markdown, and a blank heading is
                // dropped.
                tag == "title" || tag.length == 2 && tag[0] == 'h' && tag[1].isDigit() -> node.text().trim().takeIf { it.isNotBlank() }
                    ?.let { result.add(ReaderText.Chapter(it, tag != "title" && tag[1] > '2')) }
                else -> node.childNodes().forEach(::walk).also { endLine() }
            }
        }
        walk(root)
        // Flushes any text left after the last block.
        endLine()
        return result
    }

    private companion object {
        val SKIPPED = setOf("head", "description", "binary", "script", "style")
        val INLINE = setOf(
            "a", "abbr", "b", "big", "code", "em", "emphasis", "font", "i", "image", "img", "kbd", "mark", "q",
            "s", "small", "span", "strike", "strikethrough", "strong", "sub", "sup", "tt", "u", "var"
        )
    }
}
