/*
 * Finds book files on storage that are not yet in the library by walking every folder the app
 * holds a persisted URI permission for. It also reads a picked file's metadata through the
 * FileParser. treeUriToFile maps each granted tree URI to a file path.
 */
package ua.calralia.book_story.data.repository

import android.app.Application
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import ua.calralia.book_story.data.local.room.BookDao
import ua.calralia.book_story.data.parser.FileParser
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.BookWithCover
import java.io.File

class FileSystemRepositoryImpl(
    private val app: Application,
    private val dao: BookDao,
    private val fileParser: FileParser
) {
    /** The book files under the scan folders whose name holds [query] and that the library lacks. */
    suspend fun getFiles(query: String): List<SelectableFile> {
        val inLibrary = dao.getAllBooks().map { it.filePath }.toSet()
        // Overlapping granted folders, such as a folder and its subfolder, list a file twice, and
        // distinctBy keeps one copy.
        return app.contentResolver.persistedUriPermissions
            .mapNotNull { treeUriToFile(it.uri) }
            .flatMap { folder -> folder.walkTopDown().filter { it.isFile }.toList() }
            .filter { it.extension.lowercase() in BOOK_EXTENSIONS && it.path !in inLibrary }
            .filter { it.name.contains(query, ignoreCase = true) }
            .distinctBy { it.path }
            .map { SelectableFile(CachedFile(it), false) }
    }

    suspend fun getBookFromFile(file: CachedFile): BookWithCover? = fileParser.parseFile(file)

    companion object {
        // These are compared with the lowercased extension, so Book.EPUB matches.
        val BOOK_EXTENSIONS = setOf("txt", "pdf", "epub", "fb2", "html", "htm", "json")

        /** `.../tree/primary%3ABooks` is `Books` under external storage; another volume is under /storage. */
        fun treeUriToFile(uri: Uri): File? {
            // A URI that is not a tree URI makes getTreeDocumentId throw. The result becomes null
            // and that folder is skipped.
            val id = runCatching { DocumentsContract.getTreeDocumentId(uri) }.getOrNull() ?: return null
            val volume = id.substringBefore(':')
            val root = if (volume == "primary") Environment.getExternalStorageDirectory() else File("/storage", volume)
            // Examples: primary:Books gives Books under external storage, 1234-ABCD:Novels gives
            // /storage/1234-ABCD/Novels, and an id without a colon gives the volume root.
            return File(root, id.substringAfter(':', ""))
        }
    }
}
