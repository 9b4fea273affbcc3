/*
 * Captures every argument of a BrowseScaffold call, thirty-one values plus four flag words, so
 * that invoking it with a Composer runs BrowseScaffold again with exactly those values. The
 * constructor stores each parameter in a field of the same name. invoke passes them back in the
 * same order, followed by the Composer and the four flag words. Nothing is computed or checked
 * along the way; the wrapper only keeps the call repeatable.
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
import ua.calralia.book_story.presentation.browse.BrowseScaffoldKt;

public final class BrowseScaffoldLambda implements Function2 {

    /**
     * Fields follow BrowseScaffold's parameter order because the call in invoke is positional.
     * Many neighbours share a type, with runs of booleans and ten Function1 callbacks, so swapping
     * two of them still compiles but sends values to the wrong parameter.
     */
    public final List items;
    public final PullRefreshState pullRefreshState;
    public final LazyListState listState;
    public final LazyGridState gridState;
    public final BrowseLayout layout;
    public final int count;
    public final boolean selecting;
    public final List books;
    public final List selectedItems;
    public final boolean hasSelection;
    public final boolean canSelectAll;
    public final boolean refreshEnabled;
    public final int sortIndex;
    public final boolean showFilters;
    public final boolean showSearch;
    public final boolean showTopBar;
    public final boolean showBottomBar;
    public final boolean searching;
    public final String query;
    public final FocusRequester focusRequester;
    /**
     * Callbacks are kept as raw Function1 or Function0 and handed on untouched. Their argument
     * types are whatever BrowseScaffold expects, and nothing in this class invokes them.
     */
    public final Function1 onBookClick;
    public final Function1 onBookLongClick;
    public final Function1 onSelectAll;
    public final Function1 onDeselectAll;
    public final Function1 onSearch;
    public final Function1 onClearSearch;
    public final Function1 onFilterChange;
    public final Function1 onLayoutChange;
    public final Function1 onRefresh;
    public final Function1 onDelete;
    public final Function0 onAddFiles;
    /**
     * Four flag words are needed because Compose packs change bits for a limited number of
     * parameters into each int. At three bits per parameter, ten fit in one int, so 31 parameters
     * span four words.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int changed3;
    
    public BrowseScaffoldLambda(List items, PullRefreshState pullRefreshState, LazyListState listState, LazyGridState gridState, BrowseLayout layout, int count, boolean selecting, List books, List selectedItems, boolean hasSelection, boolean canSelectAll, boolean refreshEnabled, int sortIndex, boolean showFilters, boolean showSearch, boolean showTopBar, boolean showBottomBar, boolean searching, String query, FocusRequester focusRequester, Function1 onBookClick, Function1 onBookLongClick, Function1 onSelectAll, Function1 onDeselectAll, Function1 onSearch, Function1 onClearSearch, Function1 onFilterChange, Function1 onLayoutChange, Function1 onRefresh, Function1 onDelete, Function0 onAddFiles, int changed, int changed1, int changed2, int changed3) {
        this.items = items;
        this.pullRefreshState = pullRefreshState;
        this.listState = listState;
        this.gridState = gridState;
        this.layout = layout;
        this.count = count;
        this.selecting = selecting;
        this.books = books;
        this.selectedItems = selectedItems;
        this.hasSelection = hasSelection;
        this.canSelectAll = canSelectAll;
        this.refreshEnabled = refreshEnabled;
        this.sortIndex = sortIndex;
        this.showFilters = showFilters;
        this.showSearch = showSearch;
        this.showTopBar = showTopBar;
        this.showBottomBar = showBottomBar;
        this.searching = searching;
        this.query = query;
        this.focusRequester = focusRequester;
        this.onBookClick = onBookClick;
        this.onBookLongClick = onBookLongClick;
        this.onSelectAll = onSelectAll;
        this.onDeselectAll = onDeselectAll;
        this.onSearch = onSearch;
        this.onClearSearch = onClearSearch;
        this.onFilterChange = onFilterChange;
        this.onLayoutChange = onLayoutChange;
        this.onRefresh = onRefresh;
        this.onDelete = onDelete;
        this.onAddFiles = onAddFiles;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }
    
    @Override
    public final Object invoke(final Object obj, final Object o) {
        // The Integer argument is unboxed and discarded, so a null or non-Integer fails fast here,
        // but its value is never used.
        final Composer composer = (Composer)obj;
        ((Integer)o).intValue();
        // Only the first flag word gets bit 0 set, the bit Compose reads as forcing the call to
        // run rather than skip. The other three words go through updateChangedFlags without that
        // bit added.
        BrowseScaffoldKt.BrowseScaffold(this.items, this.pullRefreshState, this.listState, this.gridState, this.layout, this.count, this.selecting, this.books, this.selectedItems, this.hasSelection, this.canSelectAll, this.refreshEnabled, this.sortIndex, this.showFilters, this.showSearch, this.showTopBar, this.showBottomBar, this.searching, this.query, this.focusRequester, this.onBookClick, this.onBookLongClick, this.onSelectAll, this.onDeselectAll, this.onSearch, this.onClearSearch, this.onFilterChange, this.onLayoutChange, this.onRefresh, this.onDelete, this.onAddFiles, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), RecomposeScopeImplKt.updateChangedFlags(this.changed3));
        return Unit.INSTANCE;
    }
}
