/*
 * Three one-step migrations that Room chains, so a version 1 file runs all three in order up to
 * version 4.
 */
package ua.calralia.book_story.data.local.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Steps an older `book_db` up to the current schema, keeping its rows. */
object DatabaseHelper {
    /** 1 to 2: the history table. */
    @JvmField
    val firstMigration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Reuses the current DDL; IF NOT EXISTS leaves a table that is already present alone.
            db.execSQL(BookDatabase_Impl.HISTORY_TABLE)
        }
    }

    /** 2 to 3: books get a category. */
    @JvmField
    val secondMigration = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // A NOT NULL column added to existing rows needs a default, so old books get READING.
            db.execSQL("ALTER TABLE `BookEntity` ADD COLUMN `category` TEXT NOT NULL DEFAULT 'READING'")
        }
    }

    /** 3 to 4: the color preset table. */
    @JvmField
    val thirdMigration = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(BookDatabase_Impl.COLOR_PRESET_TABLE)
        }
    }
}
