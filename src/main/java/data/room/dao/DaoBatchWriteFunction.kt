/*
 * Runs one batch write on a SQLite connection through the book DAO, with op choosing the path. Op
 * 0 prepares one INSERT OR REPLACE for history rows and reuses it for each non-null entity. Ops 1,
 * 2 and any other value hand the whole entity list to one of the DAO's batch adapters.
 */
package data.room.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ua.calralia.book_story.data.local.room.BookDao_Impl

/**
 * Batch writes of the book DAO, chosen by [op].
 */
class DaoBatchWriteFunction(@JvmField val dao: BookDao_Impl, @JvmField val entities: List<Any?>, @JvmField val op: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(conn: SQLiteConnection) {
        val __db = conn
        when (op) {
            0 -> { // history insert loop, null entries skipped
                // nullif(?, 0) binds an id of 0 as NULL, while any other id is written as given
                // and replaces a row with that key.
                val _stmt: SQLiteStatement =
                    __db.prepare(
                        "INSERT OR REPLACE INTO `HistoryEntity` (`id`,`bookId`,`time`) VALUES (nullif(?, 0),?,?)"
                    )
                // use closes the statement after the loop, also when a bind or step throws.
                _stmt.use {
                    for (entity in entities) {
                        if (entity == null) continue
                        dao.historyInsertAdapter.bind(_stmt, entity)
                        _stmt.step()
                        // Resetting lets the same prepared statement be bound and stepped again
                        // for the next entity, so the SQL is compiled once per batch.
                        _stmt.reset()
                    }
                }
            }
            1 -> {
                dao.primaryBatchAdapter.insert(__db, entities)
            }
            2 -> {
                dao.secondaryBatchAdapter.handleMultiple(__db, entities)
            }
            else -> {
                dao.tertiaryBatchAdapter.handleMultiple(__db, entities)
            }
        }
    }
}
