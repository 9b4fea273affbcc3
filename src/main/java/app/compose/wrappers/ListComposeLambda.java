/*
 * Wraps one of three composable calls with their arguments so that invoking it with a Composer
 * repeats that call. Each constructor sets variant and packs its arguments into shared Object
 * fields. invoke then switches on variant, casts the fields back and calls BrowseLayout (0),
 * LazyColumnWithScrollbar (1) or LazyVerticalGridWithScrollbar (any other value, set to 2). Which
 * field holds which argument differs per constructor, so the casts in each branch must match what
 * that constructor stored.
 */
package app.compose.wrappers;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import my.nanihadesuka.compose.ScrollbarSettings;

import ua.calralia.book_story.domain.browse.display.BrowseLayout;
import ua.calralia.book_story.presentation.browse.BrowseLayoutKt;
import ua.calralia.book_story.presentation.core.components.common.LazyColumnWithScrollbarKt;
import ua.calralia.book_story.presentation.core.components.common.LazyVerticalGridWithScrollbarKt;

public final class ListComposeLambda implements Function2 {

    public final int variant;
    /**
     * These fields are shared slots. first is a Modifier or list; second is a Modifier, GridCells
     * or list; third is ScrollbarSettings or BrowseLayout. state and padding swap roles between
     * variants, holding a list or grid state in one and content padding in the other.
     */
    public final Object first;
    public final Object second;
    public final Object state;
    public final Object third;
    public final boolean enabled;
    public final Object padding;
    public final Object arrangement;
    public final Function content;
    /**
     * In variants 1 and 2, changed is the flag word and flags is the callee's last int argument.
     * Variant 0 reverses this, using changed as an ordinary argument of BrowseLayout and flags as
     * its flag word.
     */
    public final int changed;
    public final int flags;
    
    public ListComposeLambda(Modifier modifier, GridCells columns, LazyGridState gridState, ScrollbarSettings scrollbarSettings, boolean enabled, PaddingValues contentPadding, Arrangement.Vertical arrangement, Function1 content, int changed, int flags) {
        this.variant = 2;
        this.first = modifier;
        this.second = columns;
        this.state = gridState;
        this.third = scrollbarSettings;
        this.enabled = enabled;
        this.padding = contentPadding;
        this.arrangement = arrangement;
        this.content = content;
        this.changed = changed;
        this.flags = flags;
    }
    
    public ListComposeLambda(Modifier modifier, Modifier secondModifier, LazyListState listState, ScrollbarSettings scrollbarSettings, boolean enabled, PaddingValues contentPadding, Arrangement.Vertical arrangement, Function1 content, int changed, int flags) {
        this.variant = 1;
        this.first = modifier;
        this.second = secondModifier;
        this.padding = listState;
        this.third = scrollbarSettings;
        this.enabled = enabled;
        this.state = contentPadding;
        this.arrangement = arrangement;
        this.content = content;
        this.changed = changed;
        this.flags = flags;
    }
    
    /**
     * arrangement and content hold the two ComposableLambdaImpl values here, later cast to
     * Function4 and Function3 for BrowseLayout.
     */
    public ListComposeLambda(List firstList, List secondList, BrowseLayout layout, int changed, boolean enabled, LazyListState listState, LazyGridState gridState, ComposableLambdaImpl firstContent, ComposableLambdaImpl secondContent, int flags) {
        this.variant = 0;
        this.first = firstList;
        this.second = secondList;
        this.third = layout;
        this.changed = changed;
        this.enabled = enabled;
        this.padding = listState;
        this.state = gridState;
        this.arrangement = firstContent;
        this.content = secondContent;
        this.flags = flags;
    }
    
    @Override
    public final Object invoke(final Object obj, final Object o) {
        final int variant = this.variant;
        final Composer composer = (Composer)obj;
        ((Integer)o).intValue();
        switch (variant) {
            case 0: {
                // Bit 0, the force bit in Compose's flag layout, is set on flags here because this
                // variant keeps its flag word in that field.
                final int a = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                BrowseLayoutKt.BrowseLayout((List)this.first, (List)this.second, (BrowseLayout)this.third, this.changed, this.enabled, (LazyListState)this.padding, (LazyGridState)this.state, (kotlin.jvm.functions.Function4)this.arrangement, (kotlin.jvm.functions.Function3)this.content, composer, a);
                return Unit.INSTANCE;
            }
            case 1: {
                // Here listState is read from padding and contentPadding from state, mirroring the
                // second constructor. flags passes through without updateChangedFlags.
                final int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                LazyColumnWithScrollbarKt.LazyColumnWithScrollbar((Modifier)this.first, (Modifier)this.second, (LazyListState)this.padding, (ScrollbarSettings)this.third, this.enabled, (PaddingValues)this.state, (Arrangement.Vertical)this.arrangement, (Function1)this.content, composer, a2, this.flags);
                return Unit.INSTANCE;
            }
            default: {
                // The grid branch reads state and padding the other way round from the list
                // branch, matching the first constructor.
                final int a3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                LazyVerticalGridWithScrollbarKt.LazyVerticalGridWithScrollbar((Modifier)this.first, (GridCells)this.second, (LazyGridState)this.state, (ScrollbarSettings)this.third, this.enabled, (PaddingValues)this.padding, (Arrangement.Vertical)this.arrangement, (Function1)this.content, composer, a3, this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
