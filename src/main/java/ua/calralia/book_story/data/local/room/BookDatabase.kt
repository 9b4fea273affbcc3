/*
 * Room database whose one DAO serves all three tables.
 */
package ua.calralia.book_story.data.local.room

import androidx.room.RoomDatabase

/** Version 4: books, history and color presets. */
abstract class BookDatabase : RoomDatabase() {
    abstract val dao: BookDao
}
