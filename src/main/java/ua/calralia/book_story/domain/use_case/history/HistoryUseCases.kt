/*
 * History use cases that forward to HistoryRepositoryImpl. Insert and delete take one entry and
 * wrap it in a list for the batch repository calls. GetHistory returns entries newest first.
 */
package ua.calralia.book_story.domain.use_case.history

import ua.calralia.book_story.data.repository.HistoryRepositoryImpl
import ua.calralia.book_story.domain.history.History

class GetHistory(private val repository: HistoryRepositoryImpl) {
    suspend fun execute(): List<History> = repository.getHistory()
}

class GetLatestHistory(private val repository: HistoryRepositoryImpl) {
    suspend fun execute(bookId: Int): History? = repository.getLatestHistory(bookId)
}

class InsertHistory(private val repository: HistoryRepositoryImpl) {
    suspend fun execute(history: History) = repository.insertHistory(listOf(history))
}

class DeleteHistory(private val repository: HistoryRepositoryImpl) {
    suspend fun execute(history: History) = repository.deleteHistory(listOf(history))
}

class DeleteWholeHistory(private val repository: HistoryRepositoryImpl) {
    suspend fun execute() = repository.deleteWholeHistory()
}
