/*
 * Exercises the storage layer under Robolectric by building the Hilt singleton component by hand
 * from the application context. Each test pulls repositories, the DAO or the settings store from
 * the component's providers and drives them through the domain use cases. The book and history
 * test checks insertion order, lookup by id, newest-first history and that deleting a book also
 * drops its history. The color preset test covers the seeded default, insertion, reordering,
 * selection and deletion. The settings test shows values reach the preferences file on disk. The
 * last test plants a version 1 database file before the DAO first touches it, so opening must
 * upgrade the old schema and keep its rows.
 */
package ua.calralia.book_story

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.calralia.book_story.data.local.dto.BookEntity
import ua.calralia.book_story.data.local.dto.HistoryEntity
import ua.calralia.book_story.domain.history.History
import ua.calralia.book_story.domain.library.book.Book
import ua.calralia.book_story.domain.library.book.BookWithCover
import ua.calralia.book_story.domain.library.category.Category
import ua.calralia.book_story.domain.reader.ColorPreset
import ua.calralia.book_story.domain.ui.UIText
import ua.calralia.book_story.domain.use_case.book.DeleteBooks
import ua.calralia.book_story.domain.use_case.book.GetBooks
import ua.calralia.book_story.domain.use_case.book.GetBooksById
import ua.calralia.book_story.domain.use_case.book.InsertBook
import ua.calralia.book_story.domain.use_case.color_preset.DeleteColorPreset
import ua.calralia.book_story.domain.use_case.color_preset.GetColorPresets
import ua.calralia.book_story.domain.use_case.color_preset.ReorderColorPresets
import ua.calralia.book_story.domain.use_case.color_preset.SelectColorPreset
import ua.calralia.book_story.domain.use_case.color_preset.UpdateColorPreset
import ua.calralia.book_story.domain.use_case.data_store.SetDatastore
import ua.calralia.book_story.domain.use_case.history.GetHistory
import ua.calralia.book_story.domain.use_case.history.GetLatestHistory
import ua.calralia.book_story.domain.use_case.history.InsertHistory

/** Books, history, presets and settings through the singleton component's providers. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Built directly from the application context module rather than injected, so every provider
     * used below draws from this one component's singletons.
     */
    private val component = DaggerApplication_HiltComponents_SingletonC.SingletonCImpl(ApplicationContextModule(app))

    /**
     * Only the title and the path vary, and the path is built from the title (One gives
     * /books/One.txt), so tests can tell books apart by title alone.
     */
    private fun book(title: String) = BookWithCover(Book(title, UIText.StringValue("A"), null, "/books/$title.txt", null, Category.READING), null)

    @Test
    fun booksAndHistory() = runBlocking {
        val books = component.bookRepositoryProvider.get()
        val history = component.historyRepositoryProvider.get()
        InsertBook(books).execute(book("One"))
        InsertBook(books).execute(book("Two"))
        // An empty query returns every book, expected in insertion order; the ids used below are
        // read back from these results.
        val all = GetBooks(books).execute("")
        assertEquals(listOf("One", "Two"), all.map { it.title })
        // all[1] is Two, so a lookup by its stored id must return just that book.
        assertEquals(listOf("Two"), GetBooksById(books).execute(listOf(all[1].id)).map { it.title })
        // Two entries for the first book and one for the second, with times 10, 20 and 15.
        InsertHistory(history).execute(History(0, all[0].id, null, 10))
        InsertHistory(history).execute(History(0, all[0].id, null, 20))
        InsertHistory(history).execute(History(0, all[1].id, null, 15))
        // History for all books comes back newest first: 20, 15, 10.
        assertEquals(listOf(20L, 15L, 10L), GetHistory(history).execute().map { it.time })
        // The latest entry for the first book is its larger time, 20, ignoring the other book's
        // 15.
        assertEquals(20L, GetLatestHistory(history).execute(all[0].id)?.time)
        // Deletion takes both repositories because a book's history goes with it, as the next
        // three assertions check.
        DeleteBooks(books, history).execute(listOf(all[0]))
        assertEquals(listOf("Two"), GetBooks(books).execute("").map { it.title })
        // No history is left for the deleted book, so the latest lookup is null while the second
        // book's 15 survives.
        assertNull(GetLatestHistory(history).execute(all[0].id))
        assertEquals(listOf(15L), GetHistory(history).execute().map { it.time })
    }

    @Test
    fun colorPresets() = runBlocking {
        val presets = component.colorPresetRepositoryProvider.get()
        // A fresh database holds exactly one preset and it starts selected; single() fails if
        // there are none or several.
        val default = GetColorPresets(presets).execute().single()
        assertTrue(default.isSelected)
        // Passing -1 as the id stores a new preset, and the returned id is what the list below is
        // checked against.
        val id = UpdateColorPreset(presets).execute(ColorPreset(-1, "Night", Color.Black, Color.White, false))
        val added = GetColorPresets(presets).execute()
        // New presets are listed after the default one.
        assertEquals(listOf(default.id, id), added.map { it.id })
        assertEquals(Color.Black, added[1].backgroundColor)
        // Reversing the list puts Night first, so its stored order, read straight from the DAO,
        // becomes 0.
        ReorderColorPresets(presets).execute(added.reversed())
        assertEquals(0, component.bookDaoProvider.get().getColorPresetOrder(id))
        // Selecting Night must clear the default's selection, and the default's name is null, as
        // the next line expects.
        SelectColorPreset(presets).execute(added[1])
        assertEquals(listOf("Night" to true, null to false), GetColorPresets(presets).execute().map { it.name to it.isSelected })
        // Deleting Night leaves only the default preset.
        DeleteColorPreset(presets).execute(added[1])
        assertEquals(listOf(default.id), GetColorPresets(presets).execute().map { it.id })
    }

    @Test
    fun settingsSurviveReopening() = runBlocking {
        // Writes 21 under fontSize through the app's own store, which keeps it in the preferences
        // file named settings.
        SetDatastore(component.dataStoreRepositoryProvider.get()).execute("fontSize", 21)
        // Reading goes through a copy because DataStore rejects a second active instance on the
        // same file; the copy also shows the value was written to disk.
        val copy = app.preferencesDataStoreFile("settings").copyTo(app.preferencesDataStoreFile("copy"))
        val stored = PreferenceDataStoreFactory.create { copy }.data.first()
        assertEquals(21, stored[intPreferencesKey("fontSize")])
    }

    @Test
    fun oldDatabaseOpensWithItsBooks() = runBlocking {
        // Creates book_db in the app's database directory before any DAO call, so the component
        // opens this existing file instead of a fresh one.
        app.getDatabasePath("book_db").apply { parentFile?.mkdirs() }.let { file ->
            SQLiteDatabase.openOrCreateDatabase(file, null).use {
                // The old book table has no category column and there is no history table.
                it.execSQL("CREATE TABLE `BookEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `author` TEXT, `description` TEXT, `filePath` TEXT NOT NULL, `scrollIndex` INTEGER NOT NULL, `scrollOffset` INTEGER NOT NULL, `progress` REAL NOT NULL, `image` TEXT)")
                it.execSQL("INSERT INTO BookEntity (title, filePath, scrollIndex, scrollOffset, progress) VALUES ('Old', '/old.txt', 3, 0, 0.5)")
                // Version 1 makes opening through the DAO run the upgrade.
                it.version = 1
            }
        }
        val dao = component.bookDaoProvider.get()
        // The old row keeps id 1 and its values, and the upgrade fills in READING as its category.
        assertEquals(listOf(BookEntity(1, "Old", null, null, "/old.txt", 3, 0, 0.5f, null, Category.READING)), dao.getAllBooks())
        // Inserting and reading history for book 1 works only if the upgrade also created history
        // storage.
        dao.insertHistory(listOf(HistoryEntity(0, 1, 5)))
        assertEquals(5L, dao.getLatestHistoryForBook(1)?.time)
    }
}
