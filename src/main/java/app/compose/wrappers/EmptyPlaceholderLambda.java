/*
 * Captures the arguments of one BrowseEmptyPlaceholder call, including the BoxScopeInstance it is
 * drawn in, and replays them when invoked with a Composer. The three state flags and the optional
 * action are passed through unchanged. Only the recompose mask is altered, by setting bit 1 and
 * normalising it, before the call.
 */
package app.compose.wrappers;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.presentation.browse.BrowseEmptyPlaceholderKt;

public final class EmptyPlaceholderLambda implements Function2 {
    public final BoxScopeInstance boxScope;
    public final boolean isEmpty;
    public final boolean showPlaceholder;
    public final boolean isFiltered;
    public final boolean showAction;
    public final Function0 onAction;
    public final int changed;

    public EmptyPlaceholderLambda(BoxScopeInstance boxScope, boolean isEmpty, boolean showPlaceholder, boolean isFiltered, boolean showAction, Function0 onAction, int changed) {
        this.boxScope = boxScope;
        this.isEmpty = isEmpty;
        this.showPlaceholder = showPlaceholder;
        this.isFiltered = isFiltered;
        this.showAction = showAction;
        this.onAction = onAction;
        this.changed = changed;
    }

    /**
     * The second argument must be a non-null Integer, since getClass() throws on null. Its value
     * is not read.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // For example, a stored changed of 0 becomes 1 before updateChangedFlags runs.
        int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        boolean showAction = EmptyPlaceholderLambda.this.showAction;
        Function0 onAction = EmptyPlaceholderLambda.this.onAction;
        // isEmpty, showPlaceholder, isFiltered and showAction are positional booleans, so their
        // order here must match BrowseEmptyPlaceholder's parameters.
        BrowseEmptyPlaceholderKt.BrowseEmptyPlaceholder(boxScope, isEmpty, showPlaceholder, isFiltered, showAction, onAction, composer, updated);
        return Unit.INSTANCE;
    }
}
