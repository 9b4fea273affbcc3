/*
 * Every property reads the file system on access. openInputStream returns null for a directory or
 * a missing file.
 */
package ua.calralia.book_story.domain.file

import java.io.File
import java.io.InputStream

/** A book file on storage, with the facts the parsers and the browse list read. */
class CachedFile(val file: File) {
    val name: String get() = file.name
    val path: String get() = file.path
    val lastModified: Long get() = file.lastModified()
    val size: Long get() = file.length()

    fun openInputStream(): InputStream? = if (file.isFile) file.inputStream() else null
}
