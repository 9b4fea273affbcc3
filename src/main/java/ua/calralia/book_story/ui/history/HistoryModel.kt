/*
 * Holds the reading history list and applies its events through the history use cases. Every event
 * runs in one coroutine that first does its write and then calls refresh, which reloads all
 * entries and joins each to its book. refresh replaces the whole state with a new HistoryState, so
 * isRefreshing, set true by a refresh request, drops back to false once the list is in.
 */
package ua.calralia.book_story.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ua.calralia.book_story.domain.history.History
import ua.calralia.book_story.domain.use_case.book.GetBooksById
import ua.calralia.book_story.domain.use_case.history.DeleteHistory
import ua.calralia.book_story.domain.use_case.history.DeleteWholeHistory
import ua.calralia.book_story.domain.use_case.history.GetHistory
import ua.calralia.book_story.domain.use_case.history.InsertHistory

data class HistoryState(val history: List<History> = emptyList(), val isRefreshing: Boolean = false)

sealed class HistoryEvent {
    data object OnRefreshList : HistoryEvent()
    /** A book was opened now. */
    data class OnInsertHistory(val bookId: Int) : HistoryEvent()
    data class OnDeleteHistoryElement(val history: History) : HistoryEvent()
    data class OnRestoreHistoryElement(val history: History) : HistoryEvent()
    data object OnDeleteWholeHistory : HistoryEvent()
}

class HistoryModel(
    private val getHistory: GetHistory,
    private val getBooksById: GetBooksById,
    private val insertHistory: InsertHistory,
    private val deleteHistory: DeleteHistory,
    private val deleteWholeHistory: DeleteWholeHistory
) : ViewModel() {
    private val _state = MutableStateFlow(HistoryState())
    val state = _state.asStateFlow()

    fun onEvent(event: HistoryEvent) {
        viewModelScope.launch {
            when (event) {
                // This only sets the flag; the reload itself is the refresh that every event runs
                // after the when.
                HistoryEvent.OnRefreshList -> _state.update { it.copy(isRefreshing = true) }
                is HistoryEvent.OnInsertHistory -> insertHistory.execute(History(0, event.bookId, null, System.currentTimeMillis()))
                is HistoryEvent.OnDeleteHistoryElement -> deleteHistory.execute(event.history)
                is HistoryEvent.OnRestoreHistoryElement -> insertHistory.execute(event.history)
                HistoryEvent.OnDeleteWholeHistory -> deleteWholeHistory.execute()
            }
            refresh()
        }
    }

    /** The entries, newest first, each with its book; entries of deleted books are left out. */
    private suspend fun refresh() {
        val history = getHistory.execute()
        // Book ids are deduplicated so that one lookup serves many entries. Example: entries for
        // books 3, 3 and 7 ask for [3, 7], and if book 7 no longer exists, only the two entries
        // for 3 remain.
        val books = getBooksById.execute(history.map { it.bookId }.distinct()).associateBy { it.id }
        _state.update { HistoryState(history.mapNotNull { entry -> books[entry.bookId]?.let { entry.copy(book = it) } }) }
    }
}
