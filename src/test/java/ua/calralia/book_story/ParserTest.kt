/*
 * Checks each supported book format end to end. A fixture is written into the cache directory,
 * parsed once for book metadata and once for reader text, and compared with the expected title,
 * author and text items. The parsers come from the Hilt singleton component built by hand. parse
 * flattens chapters to # title, separators to --- and text lines to plain strings, so a whole book
 * compares as a list. PDF, EPUB and FB2 fixtures are built in memory with PDFBox, a zip stream and
 * inline XML. The markdown test inspects span styles directly.
 */
package ua.calralia.book_story

import android.graphics.Bitmap
import android.util.Base64
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.test.core.app.ApplicationProvider
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.reader.ReaderText
import ua.calralia.book_story.domain.ui.UIText
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Each format's book and text, through the component's parsers. */
@RunWith(RobolectricTestRunner::class)
class ParserTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val component = DaggerApplication_HiltComponents_SingletonC.SingletonCImpl(ApplicationContextModule(app))
    private val fileParser = component.fileParserProvider.get()
    private val textParser = component.textParserProvider.get()

    /**
     * A 2x2 PNG encoded once per test instance serves as the cover in the EPUB and FB2 fixtures.
     */
    private val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    /**
     * The file name carries the extension each format test relies on.
     */
    private fun file(name: String, text: String) = CachedFile(File(app.cacheDir, name).apply { writeText(text) })

    /** Title and author of the book, and the reader items of its text as short strings. */
    private fun parse(file: CachedFile): Triple<String?, String?, List<String>> = runBlocking {
        // parseFile may return null, in which case title and author are reported as null too.
        val book = fileParser.parseFile(file)?.book
        val text = textParser.parseText(file).map {
            when (it) {
                is ReaderText.Chapter -> "# ${it.title}" + if (it.nested) " (nested)" else ""
                is ReaderText.Text -> it.line.text
                // Separator is a single object, so it is matched by value instead of a type check.
                ReaderText.Separator -> "---"
            }
        }
        // Only a plain string author is reported; any other UIText kind becomes null.
        Triple(book?.title, (book?.author as? UIText.StringValue)?.text, text)
    }

    @Test
    fun txt() {
        // The heading line becomes a chapter and *** a separator; the last line is trimmed and its
        // inner run of spaces collapses to one.
        assertEquals(
            Triple("Tale", null, listOf("# Tale", "First line.", "---", "Second   line.".replace("   ", " "))),
            parse(file("Tale.txt", "\n# Tale\n\nFirst line.\n***\n  Second   line.  \n"))
        )
        // A file holding a single line yields no reader items.
        assertEquals(emptyList<String>(), parse(file("Empty.txt", "Only a title\n")).third)
    }

    @Test
    fun json() {
        // Each chapter becomes a heading followed by its paragraphs, split at blank lines, with
        // the asterisk emphasis removed.
        val json = """{"bookName": "Notes", "author": "Ann", "chapterList": [
            {"chapterName": "One", "chapterContent": "First\n\n*Second*"}, {"chapterName": "Two", "chapterContent": "Third"}]}"""
        assertEquals(Triple("Notes", "Ann", listOf("# One", "First", "Second", "# Two", "Third")), parse(file("notes.json", json)))
        // Malformed JSON gives no book and no text rather than an exception.
        assertEquals(Triple(null, null, emptyList<String>()), parse(file("broken.json", "{")))
    }

    @Test
    fun pdf() {
        // PDFBox on Android needs its resources loaded before fonts are used.
        PDFBoxResourceLoader.init(app)
        val pdf = File(app.cacheDir, "paper.pdf")
        PDDocument().use { document ->
            val page = PDPage().also { document.addPage(it) }
            PDPageContentStream(document, page).use {
                it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(50f, 700f)
                it.showText("Paper Title"); it.newLineAtOffset(0f, -20f); it.showText("Body text."); it.endText()
            }
            document.documentInformation.title = "Paper"
            document.documentInformation.author = "Bo"
            document.save(pdf)
        }
        // Metadata comes from the document information, and the page's first line is expected as a
        // chapter.
        assertEquals(Triple("Paper", "Bo", listOf("# Paper Title", "Body text.")), parse(CachedFile(pdf)))
    }

    @Test
    fun epub() {
        val epub = File(app.cacheDir, "story.epub")
        ZipOutputStream(epub.outputStream()).use { zip ->
            fun put(name: String, text: String) { zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry() }
            // container.xml points to the package file, and the manifest hrefs resolve relative to
            // OEBPS.
            put("META-INF/container.xml", """<container><rootfiles><rootfile full-path="OEBPS/content.opf"/></rootfiles></container>""")
            // The manifest lists b before a, but the spine order a, b sets the reading order; the
            // cover meta names item c.
            put("OEBPS/content.opf", """<package xmlns:dc="http://purl.org/dc/elements/1.1/"><metadata>
                <dc:title>Story</dc:title><dc:creator>Cy</dc:creator><dc:description>About it</dc:description></metadata>
                <meta name="cover" content="c"/><manifest><item id="c" href="cover.png"/><item id="b" href="b.xhtml"/><item id="a" href="a.xhtml"/></manifest>
                <spine><itemref idref="a"/><itemref idref="b"/></spine></package>""")
            // h1 is a top-level chapter and hr a separator, while the h3 in the next file becomes
            // a nested chapter with the bold text merged into its line.
            put("OEBPS/a.xhtml", "<html><body><h1>Start</h1><p>Alpha</p><hr/></body></html>")
            put("OEBPS/b.xhtml", "<html><body><h3>Deeper</h3><p>Beta <b>bold</b></p></body></html>")
            zip.putNextEntry(ZipEntry("OEBPS/cover.png")); zip.write(png); zip.closeEntry()
        }
        assertEquals(Triple("Story", "Cy", listOf("# Start", "Alpha", "---", "# Deeper (nested)", "Beta bold")), parse(CachedFile(epub)))
        // Description and cover come only from parseFile, so the file is parsed again here.
        val parsed = runBlocking { fileParser.parseFile(CachedFile(epub)) }
        assertEquals("About it", parsed?.book?.description)
        assertNotNull(parsed?.coverImage)
    }

    @Test
    fun fb2() {
        // The author's first and last names join with a space, and the coverpage href points at
        // the binary element by its id.
        val fb2 = """<FictionBook><description><title-info><author><first-name>Di</first-name><last-name>Ro</last-name></author>
            <book-title>Tales</book-title><coverpage><image l:href="#cover.png"/></coverpage><annotation><p>Short tales.</p></annotation></title-info></description>
            <body><section><title><p>First</p></title><p>Once.</p><empty-line/><subtitle>Sub</subtitle><poem><stanza><v>Verse one</v><v>Verse <emphasis>two</emphasis></v></stanza></poem><p>Twice.</p></section></body>
            <binary id="cover.png">${Base64.encodeToString(png, Base64.DEFAULT)}</binary></FictionBook>"""
        // The section title becomes the chapter and empty-line adds nothing; the subtitle and each
        // verse are their own lines, with emphasis merged in.
        assertEquals(Triple("Tales", "Di Ro", listOf("# First", "Once.", "Sub", "Verse one", "Verse two", "Twice.")), parse(file("tales.fb2", fb2)))
        assertNotNull(runBlocking { fileParser.parseFile(file("tales.fb2", fb2)) }?.coverImage)
    }

    @Test
    fun htmlAndXml() {
        // Title and author come from the head; body text splits at br, at block elements and at
        // each table cell.
        val html = """<html><head><title>Page</title><meta name="author" content="Ed"></head>
            <body>Bare text<br>line two<h2>Part</h2><div>Loose <b>text</b><p>Text <i>here</i></p></div><blockquote><p>Quote</p></blockquote>
            <table><tr><td>Cell</td><td>Two</td></tr></table></body></html>"""
        assertEquals(Triple("Page", "Ed", listOf("Bare text", "line two", "# Part", "Loose text", "Text here", "Quote", "Cell", "Two")), parse(file("page.html", html)))
        // The XML file goes through the text parser alone, with h1 becoming a chapter and p a
        // line.
        assertEquals(listOf("# Head", "Line"), runBlocking { textParser.parseText(file("doc.xml", "<doc><h1>Head</h1><p>Line</p></doc>")) }.map {
            if (it is ReaderText.Chapter) "# ${it.title}" else (it as ReaderText.Text).line.text
        })
        // A file with an unsupported extension yields null from parseFile.
        assertNull(runBlocking { fileParser.parseFile(file("notes.doc", "x")) })
    }

    @Test
    fun markdown() {
        // Markers are removed from the text and kept as span styles over the remaining words.
        val line = component.markdownParser().parse("**Bold** and *italic* and `code`")
        assertEquals("Bold and italic and code", line.text)
        // Maps each styled substring to its style, assuming one span per word.
        val styles = line.spanStyles.associate { line.text.substring(it.start, it.end) to it.item }
        assertEquals(FontWeight.Bold, styles["Bold"]?.fontWeight)
        assertEquals(FontStyle.Italic, styles["italic"]?.fontStyle)
        assertNotNull(styles["code"]?.fontFamily)
        // A leading # is dropped, but a leading dash is kept because no list syntax is applied.
        assertEquals("Heading", component.markdownParser().parse("# Heading").text)
        assertTrue(component.markdownParser().parse("- not a list").text.startsWith("-"))
    }
}
