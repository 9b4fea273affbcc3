/*
 * Turns a JSON book file into a flat list of reader entries. readJsonObject loads the root object,
 * and each element of its "chapterList" array adds a chapter heading, then one markdown-parsed
 * text entry per non-blank content line. A result lacking either headings or text, or any
 * exception other than cancellation, gives an empty list.
 */
package ua.calralia.book_story.data.parser.txt

import kotlin.coroutines.cancellation.CancellationException
import kotlin.io.forEachLine
import kotlinx.coroutines.yield
import ua.calralia.book_story.data.parser.MarkdownParser
import ua.calralia.book_story.data.parser.TextParser
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.reader.ReaderText

class JsonTextParser(
    private val markdownParser: MarkdownParser
) : TextParser {

    override suspend fun parseText(file: CachedFile): List<ReaderText> {
        android.util.Log.e("JSON Parser", "Started JSON parsing: ${file.name}.")
        try {
            val buildText = mutableListOf<ReaderText>()

            // If no stream opens, readJsonObject returns null and the !! throws; the generic catch
            // below then yields an empty list.
            val root = readJsonObject(file)!!
            val chapterList = root.optJSONArray("chapterList")

            for (i in 0..<chapterList.length()) {
                val chapter = chapterList.optJSONObject(i)

                val chapterName = chapter.optString("chapterName", "")
                buildText.add(
                    ReaderText.Chapter(
                        chapterName,
                        false
                    )
                )
                android.util.Log.e("JSON Parser", "parse chapter ${chapter.optString("chapterName", "")}")

                // Without a default, optString gives an empty string for a missing key, so such a
                // chapter adds only its heading.
                val chapterContent = chapter.optString("chapterContent")
                chapterContent.reader().use { reader ->
                    // Every non-blank line of the chapter becomes a text entry
                    reader.forEachLine { line ->
                        if (line.isNotBlank()) {
                            buildText.add(
                                ReaderText.Text(markdownParser.parse(line.trim()))
                            )
                        }
                    }
                }
            }

            // The loop above never suspends, so this is the cancellation point; a cancelled job
            // throws here and is rethrown below.
            yield()

            // For example, chapters whose content is entirely blank produce headings but no Text,
            // so nothing is returned.
            if (buildText.none { it is ReaderText.Text } ||
                buildText.none { it is ReaderText.Chapter }
            ) {
                android.util.Log.e("JSON Parser", "Could not extract text from JSON.")
                return emptyList()
            }

            android.util.Log.i("JSON Parser", "Successfully finished JSON parsing.")
            return buildText
        } catch (e: CancellationException) {
            // Rethrown so the generic catch cannot swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return emptyList()
    }
}
