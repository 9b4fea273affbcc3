/*
 * Runs one of three single-parameter statements on a SQLite connection, with arg bound as the only
 * parameter and op choosing the SQL. Op 0 reads the newest HistoryEntity of book arg, op 1 deletes
 * every history row of that book, and any other op reads the order column of the color preset
 * whose id is arg. Each branch prepares its own statement and closes it in finally, so the
 * statement is released whether the branch returns or throws.
 */
package data.room.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ua.calralia.book_story.data.local.dto.HistoryEntity

/**
 * Single-id statements of the book DAO, chosen by [op].
 */
class DaoStatementFunction(@JvmField val arg: Int, @JvmField val op: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(conn: SQLiteConnection): Any? {
        val __db = conn
        when (op) {
            0 -> { // latest history entry of a book
                val _sql: String =
                    "SELECT * FROM historyentity WHERE bookId = ? ORDER BY time DESC LIMIT 1"
                val _stmt: SQLiteStatement = __db.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, arg.toLong())
                    // Columns are found by name on the prepared statement, so SELECT * does not
                    // depend on column order, and a missing column throws instead of reading the
                    // wrong slot.
                    val _columnIndexOfId: Int =
                        getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfBookId: Int =
                        getColumnIndexOrThrow(_stmt, "bookId")
                    val _columnIndexOfTime: Int =
                        getColumnIndexOrThrow(_stmt, "time")
                    // ORDER BY time DESC LIMIT 1 yields at most one row, so one step decides the
                    // result: with history times 100 and 250 the row with time 250 comes back, and
                    // with no history the result is null.
                    val _result: HistoryEntity?
                    if (_stmt.step()) {
                        val _tmpId: Int
                        // Integers come back as Long and are narrowed with toInt for the entity's
                        // Int fields.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpBookId: Int
                        _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
                        val _tmpTime: Long
                        _tmpTime = _stmt.getLong(_columnIndexOfTime)
                        _result = HistoryEntity(_tmpId, _tmpBookId, _tmpTime)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            1 -> { // delete the history of a book
                val _sql: String = "DELETE FROM historyentity WHERE bookId = ?"
                val _stmt: SQLiteStatement = __db.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, arg.toLong())
                    val _result: Unit
                    // A single step runs the delete; a book with no history simply matches no
                    // rows, and the branch returns Unit either way.
                    _stmt.step()
                    _result = Unit
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            else -> { // order of a color preset, 0 if none
                // ?=id matches exactly as id=? would; the order of the operands does not change
                // the comparison.
                val _sql: String =
                    "SELECT `order` FROM colorpresetentity WHERE ?=id"
                val _stmt: SQLiteStatement = __db.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, arg.toLong())
                    val _result: Int
                    // Only the first row is read. With no matching preset the result is 0, so
                    // callers cannot tell a missing preset from one stored with order 0.
                    if (_stmt.step()) {
                        val _tmp: Int
                        // Column 0 is `order`, the only selected column.
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
