/*
 * Browse use cases: list book files that are not yet imported and match a query, and read a chosen
 * file into a book with its cover for import.
 */
package ua.calralia.book_story.domain.use_case.file_system

import ua.calralia.book_story.data.repository.FileSystemRepositoryImpl
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.library.book.BookWithCover

class GetFiles(private val repository: FileSystemRepositoryImpl) {
    suspend fun execute(query: String): List<SelectableFile> = repository.getFiles(query)
}

class GetBookFromFile(private val repository: FileSystemRepositoryImpl) {
    suspend fun execute(file: CachedFile): BookWithCover? = repository.getBookFromFile(file)
}
