/*
 * Bundles unrelated callbacks into one function object: op picks the branch, ref1 to ref3 hold
 * what that branch captures, and arg is what the caller passes in. Op 0 runs a book query on a
 * SQLite connection and maps its rows to BookEntity, op 1 turns one plain-text line into reader
 * items, op 2 returns the browse screen's dispose result, op 3 forwards reader scroll events, op 4
 * emits the color preset list items, and any other op handles a folder picked for scanning. Each
 * branch casts its refs to the types it needs, so a wrong op and ref combination fails with
 * ClassCastException.
 */
package data.room.dao

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.jvm.internal.Ref
import lambdas.IndexedKeyLambda
import sh.calvin.reorderable.ReorderableLazyListState
import ua.calralia.book_story.data.local.dto.BookEntity
import ua.calralia.book_story.data.local.room.BookDao_Impl
import ua.calralia.book_story.data.parser.txt.TxtTextParser
import ua.calralia.book_story.domain.library.category.Category
import ua.calralia.book_story.domain.reader.ReaderText
import ua.calralia.book_story.presentation.core.util.strip
import ua.calralia.book_story.presentation.settings.appearance.colors.components.colorPresetContentType
import ua.calralia.book_story.presentation.settings.appearance.colors.components.colorPresetItem
import ua.calralia.book_story.presentation.settings.appearance.colors.components.colorPresetItemKey
import ua.calralia.book_story.presentation.settings.browse.scan.components.getScanFolders
import ua.calralia.book_story.ui.browse.BrowseScreen
import ua.calralia.book_story.ui.browse.browseContentOnDispose
import ua.calralia.book_story.ui.reader.ReaderEvent
import ua.calralia.book_story.ui.settings.SettingsEvent
import ua.calralia.book_story.ui.settings.SettingsModel
import ua.calralia.book_story.ui.settings.SettingsState

/**
 * An instance keeps one op for its lifetime, and the meaning of each ref depends on that op; for
 * op 4, ref1 is the settings state, ref2 the reorderable state and ref3 the model.
 */
class MultiPurposeLambda(@JvmField val ref1: Any?, @JvmField val ref2: Any?, @JvmField val ref3: Any?, @JvmField val op: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (op) {
            // Runs the query in ref1 with the numbers of ref2 bound in order
            // and reads the BookEntity rows.
            0 -> {
                val connection = arg as SQLiteConnection
                val impl = ref3 as BookDao_Impl
                val _stmt: SQLiteStatement =
                    connection.prepare(ref1 as String)
                try {
                    // Parameters are numbered from 1 and filled in list order, so ref2 = [3, 7]
                    // binds 3 to the first placeholder and 7 to the second.
                    var _argIndex: Int = 1
                    for (_item in ref2 as List<*>) {
                        _stmt.bindLong(_argIndex, (_item as Number).toInt().toLong())
                        _argIndex++
                    }
                    // Column positions are resolved by name once, before the row loop, and reused
                    // for every row.
                    val _columnIndexOfId: Int =
                        getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle: Int =
                        getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfAuthor: Int =
                        getColumnIndexOrThrow(_stmt, "author")
                    val _columnIndexOfDescription: Int =
                        getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfFilePath: Int =
                        getColumnIndexOrThrow(_stmt, "filePath")
                    val _columnIndexOfScrollIndex: Int =
                        getColumnIndexOrThrow(_stmt, "scrollIndex")
                    val _columnIndexOfScrollOffset: Int =
                        getColumnIndexOrThrow(_stmt, "scrollOffset")
                    val _columnIndexOfProgress: Int =
                        getColumnIndexOrThrow(_stmt, "progress")
                    val _columnIndexOfImage: Int =
                        getColumnIndexOrThrow(_stmt, "image")
                    val _columnIndexOfCategory: Int =
                        getColumnIndexOrThrow(_stmt, "category")
                    val _result: MutableList<BookEntity> = ArrayList<BookEntity>()
                    // Each step advances one row; when step returns false the loop ends, so a
                    // query with no rows returns an empty list.
                    while (_stmt.step()) {
                        val _item_1: BookEntity
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpTitle: String
                        // Title, filePath and category are read without a null check. Author,
                        // description and image become null when the isNull check holds.
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpAuthor: String?
                        if (_stmt.isNull(_columnIndexOfAuthor)) {
                            _tmpAuthor = null
                        } else {
                            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
                        }
                        val _tmpDescription: String?
                        if (_stmt.isNull(_columnIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        }
                        val _tmpFilePath: String
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                        val _tmpScrollIndex: Int
                        _tmpScrollIndex = _stmt.getLong(_columnIndexOfScrollIndex).toInt()
                        val _tmpScrollOffset: Int
                        _tmpScrollOffset = _stmt.getLong(_columnIndexOfScrollOffset).toInt()
                        val _tmpProgress: Float
                        // Progress is read as a double and narrowed to Float for the entity.
                        _tmpProgress = _stmt.getDouble(_columnIndexOfProgress).toFloat()
                        val _tmpImage: String?
                        if (_stmt.isNull(_columnIndexOfImage)) {
                            _tmpImage = null
                        } else {
                            _tmpImage = _stmt.getText(_columnIndexOfImage)
                        }
                        val _tmpCategory: Category
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfCategory)
                        // The stored category text is turned into a Category by the DAO's
                        // stringToCategory, which is why the DAO instance is passed in ref3.
                        _tmpCategory = impl.stringToCategory(_tmp)
                        _item_1 = BookEntity(_tmpId, _tmpTitle, _tmpAuthor, _tmpDescription, _tmpFilePath, _tmpScrollIndex, _tmpScrollOffset, _tmpProgress, _tmpImage, _tmpCategory)
                        _result.add(_item_1)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            1 -> { // one line of plain text into reader items
                val line = arg as String
                // Blank lines add nothing, so empty lines between paragraphs produce no empty text
                // items.
                if (!line.isBlank()) {
                    // captures: stripped (*** and --- become separators)
                    val stripped = ref1 as ArrayList<ReaderText>
                    if (line != "***" && line != "---") {
                        // captures: titleFound
                        val titleFound = ref2 as Ref.BooleanRef
                        // The first line whose stripped form is not blank becomes the title and is
                        // inserted at index 0, ahead of items added earlier. titleFound is a
                        // shared Ref, so the choice holds across calls for the lines of one text.
                        // The lines "***", "My Book", "Body" give Chapter of the stripped "My
                        // Book", then Separator, then Text.
                        if (!titleFound.element && !strip(line).isBlank()) {
                            val title = strip(line)
                            stripped.add(0, ReaderText.Chapter(title, false))
                            titleFound.element = true
                        } else {
                            // captures: self
                            val self = ref3 as TxtTextParser
                            // Lines after the title go through the formatter before being wrapped
                            // as text. So does a line whose stripped form is blank while no title
                            // has been found yet.
                            val processedLine = self.formatter.stripPgLines(line)
                            stripped.add(ReaderText.Text(processedLine))
                        }
                    } else {
                        // Only the exact lines *** and --- count as separators; with surrounding
                        // spaces they are treated as ordinary text.
                        stripped.add(ReaderText.Separator)
                    }
                }
                return Unit
            }

            2 -> { // browse content dispose effect
                val it = arg as DisposableEffectScope

                // captures: mutableState, lazyListState, lazyGridState
                val lazyListState = ref2 as LazyListState
                val lazyGridState = ref3 as LazyGridState
                val mutableState = ref1 as MutableState<*>

                // The three captured states go to browseContentOnDispose, and its result is
                // returned as the result of this effect.
                return browseContentOnDispose(mutableState, lazyListState, lazyGridState)
            }

            3 -> { // reader scroll
                val it = arg as Float

                // captures: scrollState
                val scrollState = ref1 as LazyListState

                // Both events go out only when the list has items.
                if (scrollState.layoutInfo.totalItemsCount > 0) {
                    // The scroll event goes to ref2 before the progress event goes to ref3.
                    val _value_0 = ReaderEvent.OnScroll(it)
                    val onReaderScreen = ref2 as (Any?) -> Any?
                    onReaderScreen(_value_0)

                    val currentItemIndex = scrollState.firstVisibleItemIndex
                    // Progress uses the first visible item index with offset 0; a scroll of 12.5
                    // while item 40 is first visible sends OnChangeProgress(12.5, 40, 0).
                    val _value_1 = ReaderEvent.OnChangeProgress(it, currentItemIndex, 0)
                    val onRender = ref3 as (Any?) -> Any?
                    onRender(_value_1)
                }
                return Unit
            }

            4 -> { // lazy row of color presets
                val it = arg as LazyListScope

                val settingsState = ref1 as MutableState<*>

                val presets = (settingsState.value as SettingsState).colorPresets
                val _keyLambda_2 = IndexedKeyLambda(29)
                val _count_1 = presets.size
                // Keys, content types and the item count all come from the same presets list, so
                // they stay aligned for each index.
                val _key = colorPresetItemKey(_keyLambda_2, presets)
                val _contentType = colorPresetContentType(presets)

                // captures: model
                val model = ref3 as SettingsModel
                // captures: state
                val state = ref2 as ReorderableLazyListState
                // Each item's content gets the presets, the reorder state, the settings state and
                // the model.
                val _content = colorPresetItem(presets, state, settingsState, model)

                // The preset count read above becomes the item count, so a change in colorPresets
                // shows up as a new count and new keys when this block runs again.
                it.items(_count_1, _key, _contentType, _content)
                return Unit
            }

            else -> { // folder picked for scanning
                // A null Uri leaves the settings and the folder list unchanged.
                val it = arg as Uri?

                if (it != null) {
                    val event = SettingsEvent.OnGrantPersistableUriPermission(it)
                    // captures: model
                    val model = ref1 as SettingsModel
                    // The grant event goes to the model before the folder list is rebuilt.
                    model.onEvent(event)

                    // captures: folderWithMultipleFiles
                    val folderWithMultipleFiles = ref2 as SnapshotStateList<Any?>
                    // The shared SnapshotStateList is cleared and refilled in place, so anything
                    // holding this list sees the new folders.
                    folderWithMultipleFiles.clear()
                    // captures: context
                    val context = ref3 as Context
                    folderWithMultipleFiles.addAll(getScanFolders(context))

                    // trySend never suspends; if the channel cannot take the value, the refresh
                    // signal is dropped, and the failure shows only in the returned result.
                    BrowseScreen.refreshChannel.trySend(Unit)
                }
                return Unit
            }
        }
    }
}
