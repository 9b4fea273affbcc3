/*
 * Keeps the Browse list of files together with their selection, search and dialog flags, and adds
 * chosen files to the library. Events change BrowseState through StateFlow.update. List changes go
 * through refresh, which reloads files for the current search query in viewModelScope and carries
 * selected paths over. Adding a file turns it into a book with GetBookFromFile and stores it with
 * InsertBook. scrollPosition lives outside the state flow so that browseContentOnDispose can write
 * the scroll indexes back.
 */
package ua.calralia.book_story.ui.browse

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.domain.file.CachedFile
import ua.calralia.book_story.domain.use_case.book.InsertBook
import ua.calralia.book_story.domain.use_case.file_system.GetBookFromFile
import ua.calralia.book_story.domain.use_case.file_system.GetFiles
import java.io.File

data class BrowseState(
    val files: List<SelectableFile> = emptyList(),
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = true,
    val showSearch: Boolean = false,
    val searchQuery: String = "",
    val showAddDialog: Boolean = false,
    val showFilterSheet: Boolean = false,
    val filterTab: Int = 0
) {
    /**
     * This is derived on each read, so it always matches files and needs no separate update.
     */
    val selectedFiles: List<SelectableFile> get() = files.filter { it.selected }
}

sealed class BrowseEvent {
    data object OnRefreshList : BrowseEvent()
    data class OnSearchVisibility(val show: Boolean) : BrowseEvent()
    data class OnSearchQueryChange(val query: String) : BrowseEvent()
    data class OnSelectFile(val file: SelectableFile) : BrowseEvent()
    /** Selects or clears the files at [paths], the ones shown. */
    data class OnSelectAll(val select: Boolean, val paths: Set<String>) : BrowseEvent()
    data object OnClearSelectedFiles : BrowseEvent()
    data class OnShowAddDialog(val show: Boolean) : BrowseEvent()
    data class OnShowFilterSheet(val show: Boolean) : BrowseEvent()
    data class OnChangeFilterTab(val tab: Int) : BrowseEvent()
    /** Adds the files at [uris] (paths) to the library; [names] are their names. */
    data class OnSelectFiles(val uris: List<*>, val names: List<*>) : BrowseEvent()
}

class BrowseModel(
    private val getFiles: GetFiles,
    private val getBookFromFile: GetBookFromFile,
    private val insertBook: InsertBook
) : ViewModel() {
    private val _state = MutableStateFlow(BrowseState())
    val state = _state.asStateFlow()

    /** First visible list and grid items, kept while the browse content is away. */
    val scrollPosition = mutableStateOf(0 to 0)

    fun onEvent(event: BrowseEvent) {
        when (event) {
            BrowseEvent.OnRefreshList -> refresh()
            is BrowseEvent.OnSearchVisibility -> {
                // Closing the search clears the query, so the refresh that follows runs with an
                // empty query; opening the search keeps the last query.
                _state.update { it.copy(showSearch = event.show, searchQuery = if (event.show) it.searchQuery else "") }
                if (!event.show) refresh()
            }
            is BrowseEvent.OnSearchQueryChange -> {
                _state.update { it.copy(searchQuery = event.query) }
                refresh()
            }
            is BrowseEvent.OnSelectFile -> select { it.copy(selected = if (it.entry.path == event.file.entry.path) !it.selected else it.selected) }
            is BrowseEvent.OnSelectAll -> select { if (it.entry.path in event.paths) it.copy(selected = event.select) else it }
            // Unlike select-all, this clears every file, including files hidden by the format
            // filter.
            BrowseEvent.OnClearSelectedFiles -> select { it.copy(selected = false) }
            is BrowseEvent.OnShowAddDialog -> _state.update { it.copy(showAddDialog = event.show) }
            is BrowseEvent.OnShowFilterSheet -> _state.update { it.copy(showFilterSheet = event.show) }
            is BrowseEvent.OnChangeFilterTab -> _state.update { it.copy(filterTab = event.tab) }
            is BrowseEvent.OnSelectFiles -> viewModelScope.launch {
                // Each uri is read as a plain file path through toString, and the files are added
                // one by one in order. Then the dialog closes and the list is reloaded.
                event.uris.forEach { addToLibrary(File(it.toString())) }
                _state.update { it.copy(showAddDialog = false) }
                refresh()
            }
        }
    }

    /** Copies each bundled `assets/books/NAME` to app storage and adds it to the library. */
    suspend fun importBooks(context: Context, names: Array<String>) {
        // mkdirs creates the folder if it is missing, and an existing file with the same name is
        // overwritten.
        val folder = File(context.filesDir, "bundled_books").apply { mkdirs() }
        names.forEach { name ->
            val file = File(folder, name)
            // use closes both streams even if the copy fails, and the book is added only after the
            // copy finishes.
            context.assets.open("books/$name").use { input -> file.outputStream().use { input.copyTo(it) } }
            addToLibrary(file)
        }
    }

    private suspend fun addToLibrary(file: File) {
        // A file that GetBookFromFile turns into no book is skipped without an error.
        getBookFromFile.execute(CachedFile(file))?.let { insertBook.execute(it) }
    }

    /**
     * Every selection event maps all files through change, so the order and count of files stay
     * the same; for example, toggling path B in [A, B] flips only B.
     */
    private fun select(change: (SelectableFile) -> SelectableFile) = _state.update { it.copy(files = it.files.map(change)) }

    /** Lists the files again, keeping the selection of those still there. */
    private fun refresh() {
        // The refreshing flag is set before the coroutine starts so that the pull indicator shows
        // at once. Both it and isLoading are cleared together with the new files.
        _state.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            // Selected paths are taken when the coroutine runs. Example: with A and C selected and
            // a new listing of A and B, only A stays selected.
            val selected = _state.value.selectedFiles.map { it.entry.path }.toSet()
            val files = getFiles.execute(_state.value.searchQuery).map { it.copy(selected = it.entry.path in selected) }
            _state.update { it.copy(files = files, isRefreshing = false, isLoading = false) }
        }
    }
}

/** Keeps the first visible list and grid items in [scrollPosition] when the browse content goes. */
@Suppress("UNCHECKED_CAST")
fun browseContentOnDispose(scrollPosition: MutableState<*>, listState: LazyListState, gridState: LazyGridState) =
    object : DisposableEffectResult {
        // Called when the effect leaves composition. The pair holds the list index first and the
        // grid index second, and BrowseScreen reads them back into its remembered states.
        override fun dispose() {
            (scrollPosition as MutableState<Pair<Int, Int>>).value = listState.firstVisibleItemIndex to gridState.firstVisibleItemIndex
        }
    }
