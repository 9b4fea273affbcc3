/*
 * Keeps the eighteen arguments and two flag words of a BrowseTopBar call so that invoking it with
 * a Composer runs BrowseTopBar again with the same values. The constructor copies each parameter
 * into a same-named field. invoke hands them back positionally, then the Composer, then both flag
 * words.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.domain.browse.display.BrowseLayout;
import ua.calralia.book_story.presentation.browse.BrowseTopBarKt;

public final class BrowseTopBarLambda implements Function2 {

    /**
     * Order matters because invoke passes fields by position. The booleans and the eight Function1
     * callbacks would swap silently if reordered, since the compiler cannot tell them apart.
     */
    public final List items;
    public final BrowseLayout layout;
    public final List selectedItems;
    public final boolean selectionEnabled;
    public final boolean searching;
    public final boolean showTitle;
    public final int titleRes;
    public final boolean canNavigateBack;
    public final String query;
    /**
     * focusRequester is passed by reference, so BrowseTopBar works on the same requester object
     * the caller created.
     */
    public final FocusRequester focusRequester;
    public final Function1 onQueryChange;
    public final Function1 onSearchClick;
    public final Function1 onSortClick;
    public final Function1 onFilterClick;
    public final Function1 onLayoutClick;
    public final Function1 onSelectAllClick;
    public final Function1 onDeleteClick;
    public final Function1 onCloseClick;
    /**
     * Two flag words are needed because eighteen parameters exceed the ten that fit in one int at
     * three bits each.
     */
    public final int changed;
    public final int changed1;
    
    public BrowseTopBarLambda(List items, BrowseLayout layout, List selectedItems, boolean selectionEnabled, boolean searching, boolean showTitle, int titleRes, boolean canNavigateBack, String query, FocusRequester focusRequester, Function1 onQueryChange, Function1 onSearchClick, Function1 onSortClick, Function1 onFilterClick, Function1 onLayoutClick, Function1 onSelectAllClick, Function1 onDeleteClick, Function1 onCloseClick, int changed, int changed1) {
        this.items = items;
        this.layout = layout;
        this.selectedItems = selectedItems;
        this.selectionEnabled = selectionEnabled;
        this.searching = searching;
        this.showTitle = showTitle;
        this.titleRes = titleRes;
        this.canNavigateBack = canNavigateBack;
        this.query = query;
        this.focusRequester = focusRequester;
        this.onQueryChange = onQueryChange;
        this.onSearchClick = onSearchClick;
        this.onSortClick = onSortClick;
        this.onFilterClick = onFilterClick;
        this.onLayoutClick = onLayoutClick;
        this.onSelectAllClick = onSelectAllClick;
        this.onDeleteClick = onDeleteClick;
        this.onCloseClick = onCloseClick;
        this.changed = changed;
        this.changed1 = changed1;
    }
    
    @Override
    public final Object invoke(final Object obj, final Object o) {
        // The incoming Integer is unboxed and dropped, so null or another type fails here. Bit 0,
        // the force bit in Compose's flag layout, is set on the first word only.
        final Composer composer = (Composer)obj;
        ((Integer)o).intValue();
        BrowseTopBarKt.BrowseTopBar(this.items, this.layout, this.selectedItems, this.selectionEnabled, this.searching, this.showTitle, this.titleRes, this.canNavigateBack, this.query, this.focusRequester, this.onQueryChange, this.onSearchClick, this.onSortClick, this.onFilterClick, this.onLayoutClick, this.onSelectAllClick, this.onDeleteClick, this.onCloseClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
