/*
 * Holds the arguments for either BrowseGridLayout (kind 0) or AnimatedVisibility (kind 1) and
 * calls that composable when invoked with a Composer. The fields are shared, so target, state,
 * transition and the two int fields change meaning with kind. invoke casts them back before the
 * call. content is a ComposableLambdaImpl for both kinds and is passed on as the content slot of
 * the target composable.
 */
package app.compose.wrappers;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.presentation.browse.BrowseGridLayoutKt;
import ua.calralia.book_story.presentation.core.components.common.AnimatedVisibilityKt;

public final class GridLayoutLambda implements Function2 {
    public final int kind;
    /**
     * Holds a List for kind 0 and a Modifier for kind 1.
     */
    public final Object target;
    public final boolean flag;
    /**
     * Holds a LazyGridState for kind 0 and the EnterTransition for kind 1.
     */
    public final Object state;
    /**
     * Holds a second ComposableLambdaImpl for kind 0, passed on as a Function4, and the
     * ExitTransition for kind 1.
     */
    public final Object transition;
    public final ComposableLambdaImpl content;
    /**
     * For kind 1, this is the recompose mask that gets bit 1 added in invoke.
     */
    public final int changed;
    /**
     * For kind 0, this is the recompose mask. For kind 1, it is passed through as
     * AnimatedVisibility's second mask without the bit set.
     */
    public final int changed1;

    /** Arguments for BrowseGridLayout; changed holds its int argument and changed1 the recompose flags. */
    public GridLayoutLambda(List target, int changed, boolean flag, LazyGridState state, ComposableLambdaImpl content, ComposableLambdaImpl transition, int changed1) {
        kind = 0;
        this.target = target;
        this.changed = changed;
        this.flag = flag;
        this.state = state;
        this.content = content;
        this.transition = transition;
        this.changed1 = changed1;
    }

    /** Arguments for AnimatedVisibility. */
    public GridLayoutLambda(Modifier target, boolean flag, EnterTransition state, ExitTransition transition, ComposableLambdaImpl content, int changed, int changed1) {
        kind = 1;
        this.target = target;
        this.flag = flag;
        this.state = state;
        this.transition = transition;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        switch (kind) {
            case 0: {
                // Because changed carries a real argument for this kind, bit 1 goes on changed1
                // instead. Example: changed1 0 becomes 1, while changed reaches BrowseGridLayout
                // unchanged.
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed1 | 1);
                LazyGridState state = (LazyGridState) GridLayoutLambda.this.state;
                ComposableLambdaImpl content = GridLayoutLambda.this.content;
                ComposableLambdaImpl transition = (ComposableLambdaImpl) GridLayoutLambda.this.transition;
                // ComposableLambdaImpl is cast to Function3 for the item content and to Function4
                // for the second slot, matching the parameter types of BrowseGridLayout.
                BrowseGridLayoutKt.BrowseGridLayout((List) target, changed, flag, state, (kotlin.jvm.functions.Function3) content, (kotlin.jvm.functions.Function4) transition, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                // Here the roles swap: changed is the mask that gets bit 1 and is normalised, and
                // changed1 is passed through raw as the trailing argument.
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ComposableLambdaImpl content = GridLayoutLambda.this.content;
                int changed1 = GridLayoutLambda.this.changed1;
                // The EnterTransition is read from state and the ExitTransition from transition,
                // following the kind 1 constructor.
                AnimatedVisibilityKt.AnimatedVisibility((Modifier) target, flag, (EnterTransition) state, (ExitTransition) transition, (kotlin.jvm.functions.Function3) content, composer, updated, changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
