/*
 * Runs every call through Room's performSuspending: reads go read-only outside a transaction, and
 * writes go inside one. Statement adapters bind entity fields to fixed SQL. The public adapters
 * and stringToCategory can be reached by MultiPurposeLambda, DaoBatchWriteFunction and
 * DaoStatementFunction, which receive this DAO and a number that selects their work.
 */
package ua.calralia.book_story.data.local.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import data.room.dao.DaoBatchWriteFunction
import data.room.dao.DaoStatementFunction
import data.room.dao.MultiPurposeLambda
import ua.calralia.book_story.data.local.dto.BookEntity
import ua.calralia.book_story.data.local.dto.ColorPresetEntity
import ua.calralia.book_story.data.local.dto.HistoryEntity
import ua.calralia.book_story.domain.library.category.Category

/** Room's implementation of [BookDao], written by hand in the style Room 2.7 generates. */
@Suppress("UNCHECKED_CAST")
class BookDao_Impl(private val __db: RoomDatabase) : BookDao {
    /** Binds a [HistoryEntity] to `(id, bookId, time)`; public so the batch writer can bind it. */
    class HistoryInsertAdapter : EntityInsertAdapter<Any>() {
        /**
         * nullif turns an id of 0 into NULL so AUTOINCREMENT assigns the next id. HistoryEntity(0,
         * 7, t) gets a fresh id, while HistoryEntity(12, 7, t) overwrites row 12.
         */
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `HistoryEntity` (`id`,`bookId`,`time`) VALUES (nullif(?, 0),?,?)"

        public override fun bind(statement: SQLiteStatement, entity: Any) {
            entity as HistoryEntity
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.bookId.toLong())
            statement.bindLong(3, entity.time)
        }
    }

    @JvmField
    val historyInsertAdapter = HistoryInsertAdapter()

    /** Inserts books. */
    @JvmField
    val primaryBatchAdapter = object : EntityInsertAdapter<Any>() {
        // The same nullif rule applies to books. A book with an existing id replaces that row,
        // because REPLACE deletes the old row and inserts the new one.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `BookEntity` (`id`,`title`,`author`,`description`,`filePath`,`scrollIndex`,`scrollOffset`,`progress`,`image`,`category`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Any) = bindBook(statement, entity as BookEntity)
    }

    /** Deletes books. */
    @JvmField
    val secondaryBatchAdapter = object : EntityDeleteOrUpdateAdapter<Any>() {
        override fun createQuery(): String = "DELETE FROM `BookEntity` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: Any) {
            // Only the id counts; an id not in the table deletes nothing.
            statement.bindLong(1, (entity as BookEntity).id.toLong())
        }
    }

    /** Updates books. */
    @JvmField
    val tertiaryBatchAdapter = object : EntityDeleteOrUpdateAdapter<Any>() {
        // The id is set to the same value as the WHERE id, so the key never changes. With OR
        // ABORT, a constraint failure ends the statement with an error.
        override fun createQuery(): String =
            "UPDATE OR ABORT `BookEntity` SET `id` = ?,`title` = ?,`author` = ?,`description` = ?,`filePath` = ?,`scrollIndex` = ?,`scrollOffset` = ?,`progress` = ?,`image` = ?,`category` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: Any) {
            entity as BookEntity
            bindBook(statement, entity)
            // Position 11 is the WHERE id; bindBook has already filled positions 1 to 10.
            statement.bindLong(11, entity.id.toLong())
        }
    }

    private val colorPresetInsertAdapter = object : EntityInsertAdapter<ColorPresetEntity>() {
        // There is no nullif here: the id column allows NULL, so a null id gets a new id while a
        // set id replaces that preset.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ColorPresetEntity` (`id`,`name`,`backgroundColor`,`fontColor`,`isSelected`,`order`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ColorPresetEntity) {
            // A preset mapped from id -1 arrives with a null id and is bound as NULL.
            if (entity.id == null) statement.bindNull(1) else statement.bindLong(1, entity.id.toLong())
            if (entity.name == null) statement.bindNull(2) else statement.bindText(2, entity.name)
            statement.bindLong(3, entity.backgroundColor)
            statement.bindLong(4, entity.fontColor)
            // SQLite has no boolean type, so selection is stored as 1 or 0 and read back as
            // not-zero.
            statement.bindLong(5, if (entity.isSelected) 1L else 0L)
            statement.bindLong(6, entity.order.toLong())
        }
    }

    private val colorPresetDeleteAdapter = object : EntityDeleteOrUpdateAdapter<ColorPresetEntity>() {
        override fun createQuery(): String = "DELETE FROM `ColorPresetEntity` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: ColorPresetEntity) {
            // A null id binds 0, which an AUTOINCREMENT key never holds, so the delete affects no
            // row.
            statement.bindLong(1, (entity.id ?: 0).toLong())
        }
    }

    private val historyDeleteAdapter = object : EntityDeleteOrUpdateAdapter<HistoryEntity>() {
        override fun createQuery(): String = "DELETE FROM `HistoryEntity` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: HistoryEntity) {
            statement.bindLong(1, entity.id.toLong())
        }
    }

    /**
     * Positions must match the column lists of both the insert and the update. The raw id goes in
     * slot 1, and only the insert's nullif turns 0 into NULL.
     */
    private fun bindBook(statement: SQLiteStatement, entity: BookEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        if (entity.author == null) statement.bindNull(3) else statement.bindText(3, entity.author)
        if (entity.description == null) statement.bindNull(4) else statement.bindText(4, entity.description)
        statement.bindText(5, entity.filePath)
        statement.bindLong(6, entity.scrollIndex.toLong())
        statement.bindLong(7, entity.scrollOffset.toLong())
        // The Float widens to Double for the REAL column, so 0.1f is stored as
        // 0.10000000149011612.
        statement.bindDouble(8, entity.progress.toDouble())
        if (entity.image == null) statement.bindNull(9) else statement.bindText(9, entity.image)
        // The category is stored by its enum name and read back through stringToCategory, so
        // renaming a constant leaves old rows unreadable.
        statement.bindText(10, entity.category.name)
    }

    /**
     * Category.valueOf throws IllegalArgumentException for a name with no matching constant.
     */
    fun stringToCategory(value: String): Category = Category.valueOf(value)

    /**
     * The query has no arguments, so the argument list is empty.
     */
    override suspend fun getAllBooks(): List<BookEntity> =
        performSuspending(__db, true, false, MultiPurposeLambda("SELECT * FROM bookentity", emptyList<Int>(), this, 0)) as List<BookEntity>

    override suspend fun findBooksById(ids: List<Int>): List<BookEntity> {
        // There is one placeholder per id, so ids [3, 5, 9] give IN (?,?,?). An empty list gives
        // IN (), which SQLite accepts and which matches no row.
        val sql = "SELECT * FROM bookentity WHERE id IN (" + ids.joinToString(",") { "?" } + ")"
        return performSuspending(__db, true, false, MultiPurposeLambda(sql, ids, this, 0)) as List<BookEntity>
    }

    /**
     * Runs in one transaction, so a failing row rolls back the whole list. The trailing number
     * picks the operation.
     */
    override suspend fun insertBooks(books: List<BookEntity>) =
        performSuspending(__db, false, true, DaoBatchWriteFunction(this, books, 1))

    override suspend fun deleteBooks(books: List<BookEntity>) =
        performSuspending(__db, false, true, DaoBatchWriteFunction(this, books, 2))

    override suspend fun updateBooks(books: List<BookEntity>) =
        performSuspending(__db, false, true, DaoBatchWriteFunction(this, books, 3))

    override suspend fun insertHistory(history: List<HistoryEntity>) =
        performSuspending(__db, false, true, DaoBatchWriteFunction(this, history, 0))

    /**
     * Column indexes are looked up by name once, before the loop. use closes the statement even
     * when a read throws.
     */
    override suspend fun getHistory(): List<HistoryEntity> =
        performSuspending(__db, true, false) { connection ->
            connection.prepare("SELECT * FROM historyentity").use { stmt ->
                val id = getColumnIndexOrThrow(stmt, "id")
                val bookId = getColumnIndexOrThrow(stmt, "bookId")
                val time = getColumnIndexOrThrow(stmt, "time")
                val result = ArrayList<HistoryEntity>()
                while (stmt.step()) {
                    // INTEGER columns come back as Long and are narrowed to Int for the ids.
                    result.add(HistoryEntity(stmt.getLong(id).toInt(), stmt.getLong(bookId).toInt(), stmt.getLong(time)))
                }
                result
            }
        }

    override suspend fun getLatestHistoryForBook(bookId: Int): HistoryEntity? =
        performSuspending(__db, true, false, DaoStatementFunction(bookId, 0)) as HistoryEntity?

    override suspend fun deleteBookHistory(bookId: Int) {
        performSuspending(__db, false, true, DaoStatementFunction(bookId, 1))
    }

    override suspend fun deleteHistory(history: List<HistoryEntity>) {
        // handleMultiple reruns the one delete statement for each entry; an empty list changes
        // nothing.
        performSuspending(__db, false, true) { historyDeleteAdapter.handleMultiple(it, history) }
    }

    /**
     * Empties the table without resetting AUTOINCREMENT, so new history ids keep counting up from
     * the highest id ever used.
     */
    override suspend fun deleteWholeHistory() = write("DELETE FROM historyentity")

    /**
     * Sorted by order so the list comes back in row order. The column name needs backticks because
     * ORDER is an SQL keyword.
     */
    override suspend fun getColorPresets(): List<ColorPresetEntity> =
        performSuspending(__db, true, false) { connection ->
            connection.prepare("SELECT * FROM colorpresetentity ORDER BY `order`").use { stmt ->
                val id = getColumnIndexOrThrow(stmt, "id")
                val name = getColumnIndexOrThrow(stmt, "name")
                val background = getColumnIndexOrThrow(stmt, "backgroundColor")
                val font = getColumnIndexOrThrow(stmt, "fontColor")
                val selected = getColumnIndexOrThrow(stmt, "isSelected")
                val order = getColumnIndexOrThrow(stmt, "order")
                val result = ArrayList<ColorPresetEntity>()
                while (stmt.step()) {
                    // id is read with getLong even though the entity allows null, because a stored
                    // INTEGER PRIMARY KEY is never null. name is the only column checked for NULL.
                    result.add(
                        ColorPresetEntity(
                            stmt.getLong(id).toInt(),
                            if (stmt.isNull(name)) null else stmt.getText(name),
                            stmt.getLong(background),
                            stmt.getLong(font),
                            stmt.getLong(selected) != 0L,
                            stmt.getLong(order).toInt()
                        )
                    )
                }
                result
            }
        }

    /**
     * insertAndReturnId gives the row id that was written, so a new preset learns its assigned id.
     */
    override suspend fun updateColorPreset(preset: ColorPresetEntity): Long =
        performSuspending(__db, false, true) { colorPresetInsertAdapter.insertAndReturnId(it, preset) }

    /**
     * (id = ?) is 1 for the matching row and 0 for the rest. Selecting 4 among ids 2, 4 and 7
     * leaves only 4 selected; an unknown id clears all of them.
     */
    override suspend fun selectColorPreset(id: Int) =
        write("UPDATE colorpresetentity SET isSelected = (id = ?)", id.toLong())

    override suspend fun updateColorPresetOrder(id: Int, order: Int) =
        write("UPDATE colorpresetentity SET `order` = ? WHERE id = ?", order.toLong(), id.toLong())

    /** Runs one write statement in a transaction, with [args] bound in order. */
    private suspend fun write(sql: String, vararg args: Long) =
        performSuspending(__db, false, true) { connection ->
            connection.prepare(sql).use { statement ->
                args.forEachIndexed { index, value -> statement.bindLong(index + 1, value) }
                // A single step runs the write.
                statement.step()
            }
            Unit
        }

    override suspend fun deleteColorPreset(preset: ColorPresetEntity) {
        // handle deletes this one preset by its id.
        performSuspending(__db, false, true) { colorPresetDeleteAdapter.handle(it, preset) }
    }

    override suspend fun getColorPresetOrder(id: Int): Int =
        performSuspending(__db, true, false, DaoStatementFunction(id, 2)) as Int
}
