/*
 * Converts history records to rows and back.
 */
package ua.calralia.book_story.data.mapper.history

import ua.calralia.book_story.data.local.dto.HistoryEntity
import ua.calralia.book_story.domain.history.History

class HistoryMapperImpl {
    fun toHistoryEntity(history: History): HistoryEntity = HistoryEntity(history.id, history.bookId, history.time)

    /**
     * The row has nothing for History's third argument, so it is null.
     */
    fun toHistory(entity: HistoryEntity): History = History(entity.id, entity.bookId, null, entity.time)
}
