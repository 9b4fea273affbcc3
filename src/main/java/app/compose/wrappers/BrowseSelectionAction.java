/*
 * A back-style action that undoes the most specific open state first. If a selection is active, it
 * sends OnClearSelectedFiles. Otherwise, if search is visible, it sends OnSearchVisibility(false).
 * Only when neither holds does it call onDefault. The two flags are captured at construction, so
 * invoke acts on the state as it was when the instance was built.
 */
package app.compose.wrappers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ua.calralia.book_story.ui.browse.BrowseEvent;

public final class BrowseSelectionAction implements Function0 {
    public final boolean isSelecting;
    public final Function1 onClearSelection;
    public final boolean isSearchVisible;
    public final Function1 onSearchEvent;
    public final Function0 onDefault;

    public BrowseSelectionAction(boolean isSelecting, Function1 onClearSelection, boolean isSearchVisible, Function1 onSearchEvent, Function0 onDefault) {
        this.isSelecting = isSelecting;
        this.onClearSelection = onClearSelection;
        this.isSearchVisible = isSearchVisible;
        this.onSearchEvent = onSearchEvent;
        this.onDefault = onDefault;
    }

    @Override
    public Object invoke() {
        Unit result;
        // The order of the checks matters: with both isSelecting and isSearchVisible true, only
        // the selection is cleared, and search stays open until a second invoke on a newly built
        // instance.
        if (isSelecting) {
            Function1 inner = onClearSelection;
            BrowseEvent.OnClearSelectedFiles event = BrowseEvent.OnClearSelectedFiles.INSTANCE;
            inner.invoke(event);
            result = Unit.INSTANCE;
        } else if (isSearchVisible) {
            Function1 inner = onSearchEvent;
            // false asks for the search bar to be hidden. A new event object is built on each
            // call, unlike the shared OnClearSelectedFiles instance.
            BrowseEvent.OnSearchVisibility visibility = new BrowseEvent.OnSearchVisibility(false);
            inner.invoke(visibility);
            result = Unit.INSTANCE;
        } else {
            onDefault.invoke();
            result = Unit.INSTANCE;
        }
        return result;
    }
}
