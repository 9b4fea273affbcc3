/*
 * Holds every argument of one BrowseContent call so the composable can be run again later with the
 * same inputs. invoke receives a Composer and an Integer, normalises the four changed masks and
 * passes the stored values to BrowseContentKt.BrowseContent in the order they were captured. All
 * fields are final and set once in the constructor, so every call of invoke uses the values given
 * at construction.
 */
package app.compose.wrappers;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.domain.browse.display.BrowseLayout;
import ua.calralia.book_story.presentation.browse.BrowseContentKt;

/**
 * A Function2 taking a Composer and an Integer and returning Unit. The same instance can be
 * invoked any number of times; nothing in it changes between calls.
 */
public final class BrowseContentLambda implements Function2 {
    public final List files;
    public final List books;
    public final PullRefreshState pullRefreshState;
    public final boolean isRefreshing;
    public final String query;
    public final String path;
    public final LazyListState listState;
    public final LazyGridState gridState;
    public final BrowseLayout layout;
    public final int columnCount;
    public final boolean isSearchVisible;
    public final List selectedFiles;
    public final List selectedBooks;
    public final boolean isSelecting;
    public final boolean isFiltered;
    public final boolean isEmpty;
    public final int sortMode;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean showSearch;
    public final boolean showFilters;
    public final boolean showDrawer;
    public final String searchText;
    public final FocusRequester focusRequester;
    public final Function1 onOpenFile;
    public final Function1 onFileAction;
    public final Function1 onSelectFile;
    public final Function1 onSortChange;
    public final Function1 onLayoutChange;
    public final Function1 onFilterChange;
    public final Function1 onSearchChange;
    public final Function1 onBookClick;
    public final Function1 onBookLongClick;
    public final Function1 onRefresh;
    public final Function1 onScroll;
    public final Function1 onBack;
    public final Function1 onMenu;
    public final Function1 onDelete;
    public final Function0 onSelectAll;
    public final Function0 onClearSelection;
    /**
     * Four int bitmasks passed through to BrowseContent after updateChangedFlags. They are split
     * over four ints and must stay in this order, because BrowseContent takes them as its last
     * four arguments.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int changed3;

    /**
     * The parameter order here mirrors BrowseContent's argument list. Many parameters share a
     * type, such as the many booleans and Function1 callbacks, so swapping two of them still
     * compiles but wires the wrong value into the screen.
     */
    public BrowseContentLambda(List files, List books, PullRefreshState pullRefreshState, boolean isRefreshing, String query, String path, LazyListState listState, LazyGridState gridState, BrowseLayout layout, int columnCount, boolean isSearchVisible, List selectedFiles, List selectedBooks, boolean isSelecting, boolean isFiltered, boolean isEmpty, int sortMode, boolean showHeader, boolean showFooter, boolean showSearch, boolean showFilters, boolean showDrawer, String searchText, FocusRequester focusRequester, Function1 onOpenFile, Function1 onFileAction, Function1 onSelectFile, Function1 onSortChange, Function1 onLayoutChange, Function1 onFilterChange, Function1 onSearchChange, Function1 onBookClick, Function1 onBookLongClick, Function1 onRefresh, Function1 onScroll, Function1 onBack, Function1 onMenu, Function1 onDelete, Function0 onSelectAll, Function0 onClearSelection, int changed, int changed1, int changed2, int changed3) {
        this.files = files;
        this.books = books;
        this.pullRefreshState = pullRefreshState;
        this.isRefreshing = isRefreshing;
        this.query = query;
        this.path = path;
        this.listState = listState;
        this.gridState = gridState;
        this.layout = layout;
        this.columnCount = columnCount;
        this.isSearchVisible = isSearchVisible;
        this.selectedFiles = selectedFiles;
        this.selectedBooks = selectedBooks;
        this.isSelecting = isSelecting;
        this.isFiltered = isFiltered;
        this.isEmpty = isEmpty;
        this.sortMode = sortMode;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.showSearch = showSearch;
        this.showFilters = showFilters;
        this.showDrawer = showDrawer;
        this.searchText = searchText;
        this.focusRequester = focusRequester;
        this.onOpenFile = onOpenFile;
        this.onFileAction = onFileAction;
        this.onSelectFile = onSelectFile;
        this.onSortChange = onSortChange;
        this.onLayoutChange = onLayoutChange;
        this.onFilterChange = onFilterChange;
        this.onSearchChange = onSearchChange;
        this.onBookClick = onBookClick;
        this.onBookLongClick = onBookLongClick;
        this.onRefresh = onRefresh;
        this.onScroll = onScroll;
        this.onBack = onBack;
        this.onMenu = onMenu;
        this.onDelete = onDelete;
        this.onSelectAll = onSelectAll;
        this.onClearSelection = onClearSelection;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    /**
     * The first argument must be a Composer. The second is unboxed only so that a null or
     * non-Integer value fails at once, with NullPointerException or ClassCastException; its value
     * is otherwise ignored.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // Only the first mask gets bit 1 ORed in before updateChangedFlags; the other three pass
        // in as stored. Example: changed 0 becomes 0|1 = 1, while changed1 0 stays 0 before the
        // helper runs.
        int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int updated1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
        int updated2 = RecomposeScopeImplKt.updateChangedFlags(changed2);
        int updated3 = RecomposeScopeImplKt.updateChangedFlags(changed3);
        // The argument order must match BrowseContent exactly, ending with composer and the four
        // normalised masks in the same order as the fields.
        BrowseContentKt.BrowseContent(files, books, pullRefreshState, isRefreshing, query, path, listState, gridState, layout, columnCount, isSearchVisible, selectedFiles, selectedBooks, isSelecting, isFiltered, isEmpty, sortMode, showHeader, showFooter, showSearch, showFilters, showDrawer, searchText, focusRequester, onOpenFile, onFileAction, onSelectFile, onSortChange, onLayoutChange, onFilterChange, onSearchChange, onBookClick, onBookLongClick, onRefresh, onScroll, onBack, onMenu, onDelete, onSelectAll, onClearSelection, composer, updated, updated1, updated2, updated3);
        // Function2 must return an Object, so the Kotlin Unit singleton stands for "no result".
        return Unit.INSTANCE;
    }
}
