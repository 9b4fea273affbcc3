/*
 * Holds a refresh indicator's box scope, refreshing flag, pull state and flag word. On invoke with
 * a Composer it calls one of three indicator composables with them: BrowseRefreshIndicator for
 * variant 0, HistoryRefreshIndicator for 1, and LibraryRefreshIndicator for any other value.
 */
package app.compose.wrappers;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.presentation.browse.BrowseRefreshIndicatorKt;
import ua.calralia.book_story.presentation.history.HistoryRefreshIndicatorKt;
import ua.calralia.book_story.presentation.library.LibraryRefreshIndicatorKt;

public final class RefreshIndicatorLambda implements Function2 {

    /**
     * Only 0 and 1 are matched explicitly, so 2, negative or larger numbers all fall to the
     * library indicator.
     */
    public final int variant;
    public final BoxScopeInstance scope;
    public final boolean refreshing;
    public final PullRefreshState pullState;
    /**
     * changed itself is never updated; every branch sets bit 0, the force bit in Compose's flag
     * layout, on a copy before passing it on.
     */
    public final int changed;
    
    public RefreshIndicatorLambda(BoxScopeInstance scope, boolean refreshing, PullRefreshState pullState, int changed, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.refreshing = refreshing;
        this.pullState = pullState;
        this.changed = changed;
    }
    
    @Override
    public final Object invoke(final Object obj, final Object o) {
        final int v = this.variant;
        // The incoming Integer is unboxed and ignored, so a null or non-Integer argument fails
        // before any branch runs.
        final Composer composer = (Composer)obj;
        ((Integer)o).intValue();
        switch (v) {
            case 0: {
                final int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                // The local copies add no behaviour; all three branches send the same captured
                // values.
                final boolean refreshing = this.refreshing;
                final PullRefreshState pullState = this.pullState;
                BrowseRefreshIndicatorKt.BrowseRefreshIndicator(this.scope, refreshing, pullState, composer, a);
                return Unit.INSTANCE;
            }
            case 1: {
                final int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final boolean refreshing2 = this.refreshing;
                final PullRefreshState pullState2 = this.pullState;
                HistoryRefreshIndicatorKt.HistoryRefreshIndicator(this.scope, refreshing2, pullState2, composer, a2);
                return Unit.INSTANCE;
            }
            default: {
                final int a3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final boolean refreshing3 = this.refreshing;
                final PullRefreshState pullState3 = this.pullState;
                LibraryRefreshIndicatorKt.LibraryRefreshIndicator(this.scope, refreshing3, pullState3, composer, a3);
                return Unit.INSTANCE;
            }
        }
    }
}
