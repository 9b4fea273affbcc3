/*
 * Holds the setup Room runs when it opens the file. On a new file it creates the three tables and
 * the identity row; it drops them for a destructive rebuild; on every open it checks that the
 * tables exist. TABLES feeds all of these steps, and the DDL constants are shared with the
 * migrations.
 */
package ua.calralia.book_story.data.local.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** Room's implementation of [BookDatabase], written by hand as Room 2.7 would generate it. */
class BookDatabase_Impl : BookDatabase() {
    /**
     * One DAO per database, created on first use.
     */
    private val _bookDao: BookDao by lazy { BookDao_Impl(this) }

    override val dao: BookDao
        get() = _bookDao

    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(4, IDENTITY_HASH, IDENTITY_HASH) {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL(BOOK_TABLE)
                connection.execSQL(HISTORY_TABLE)
                connection.execSQL(COLOR_PRESET_TABLE)
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Room reads the hash from the row with id 42.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // The tables have no foreign keys, so the drop order does not matter.
                TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(connection: SQLiteConnection) {}

            override fun onOpen(connection: SQLiteConnection) {
                // Sets up change tracking on this connection so that observers of the tables hear
                // about writes.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {}

            override fun onPostMigrate(connection: SQLiteConnection) {}

            // Checks only that each table exists, not its columns. A file without
            // ColorPresetEntity fails with "missing tables [ColorPresetEntity]", and extra tables
            // are ignored.
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val found = mutableSetOf<String>()
                connection.prepare("SELECT name FROM sqlite_master WHERE type = 'table'").use {
                    while (it.step()) found.add(it.getText(0))
                }
                val missing = TABLES.filterNot { it in found }
                return ValidationResult(missing.isEmpty(), if (missing.isEmpty()) null else "missing tables $missing")
            }
        }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, emptyMap(), emptyMap(), *TABLES)

    override fun clearAllTables() {
        // false means there are no foreign keys to handle while clearing.
        performClear(false, *TABLES)
    }

    companion object {
        const val IDENTITY_HASH = "b7c1f0e2a4d35968e1f0a2b3c4d5e6f7"
        val TABLES = arrayOf("BookEntity", "HistoryEntity", "ColorPresetEntity")
        /**
         * category defaults to READING, the same as in the 2-to-3 migration, so fresh and migrated
         * tables match.
         */
        const val BOOK_TABLE = "CREATE TABLE IF NOT EXISTS `BookEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `author` TEXT, `description` TEXT, `filePath` TEXT NOT NULL, `scrollIndex` INTEGER NOT NULL, `scrollOffset` INTEGER NOT NULL, `progress` REAL NOT NULL, `image` TEXT, `category` TEXT NOT NULL DEFAULT 'READING')"
        const val HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS `HistoryEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `time` INTEGER NOT NULL)"
        /**
         * Unlike the other tables, id has no NOT NULL, matching the nullable entity id.
         */
        const val COLOR_PRESET_TABLE = "CREATE TABLE IF NOT EXISTS `ColorPresetEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `backgroundColor` INTEGER NOT NULL, `fontColor` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `order` INTEGER NOT NULL)"
    }
}
