/*
 * Loads a cached file's whole content as one org.json object for the JSON text parser.
 */
@file:JvmName("JsonTextParserKt")

package ua.calralia.book_story.data.parser.txt

import org.json.JSONException
import org.json.JSONObject
import ua.calralia.book_story.domain.file.CachedFile
import kotlin.io.readText
import kotlin.io.use

@Throws(JSONException::class)
fun readJsonObject(cachedFile: CachedFile): JSONObject? {
    // Null when no stream opens; malformed JSON throws JSONException.
    return cachedFile.openInputStream()?.bufferedReader()?.use { reader ->
        JSONObject(reader.readText())
    }
}
