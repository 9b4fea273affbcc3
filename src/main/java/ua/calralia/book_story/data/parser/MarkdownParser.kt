/*
 * Parses the line with commonmark and walks the node tree, mapping each node kind to a span style
 * and appending text leaves in order, so block structure collapses into one styled string.
 */
package ua.calralia.book_story.data.parser

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import org.commonmark.node.BlockQuote
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Heading
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Node
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.node.ThematicBreak
import org.commonmark.parser.Parser

/** Turns one line of Markdown into styled text, with the block types the given parser enables. */
class MarkdownParser(private val parser: Parser) {

    fun parse(line: String): AnnotatedString = buildAnnotatedString {
        fun append(node: Node) {
            // Headings and block quotes reuse the bold and italic styles, since one line has no
            // block layout.
            val style = when (node) {
                is Heading, is StrongEmphasis -> SpanStyle(fontWeight = FontWeight.Bold)
                is Emphasis, is BlockQuote -> SpanStyle(fontStyle = FontStyle.Italic)
                is Code, is FencedCodeBlock, is IndentedCodeBlock -> SpanStyle(fontFamily = FontFamily.Monospace)
                else -> null
            }
            // style!! in the code branches never fails, because the first when gives every code
            // node a style. Code block literals end in a newline, which trimEnd drops; a soft
            // break becomes a space, and a thematic break adds nothing.
            when (node) {
                is Text -> append(node.literal)
                is Code -> withStyle(style!!) { append(node.literal) }
                is FencedCodeBlock -> withStyle(style!!) { append(node.literal.trimEnd()) }
                is IndentedCodeBlock -> withStyle(style!!) { append(node.literal.trimEnd()) }
                is SoftLineBreak -> append(' ')
                is ThematicBreak -> append("")
                else -> {
                    // pushStyle and pop stay paired around the children, so nested marks stack:
                    // "**a *b***" gives bold "a " and bold italic "b".
                    if (style != null) pushStyle(style)
                    var child = node.firstChild
                    while (child != null) {
                        append(child)
                        child = child.next
                    }
                    if (style != null) pop()
                }
            }
        }
        // The root is a Document with no style, so only its children add text; "# Title" gives a
        // bold "Title".
        append(parser.parse(line))
    }

    /** A paragraph line with its surrounding and repeated inner white space removed, styled. */
    fun stripPgLines(line: String): AnnotatedString = parse(line.trim().replace(Regex("\\s+"), " "))
}
