/*
 * Holds the arguments of one composable call so that invoking it with a Composer repeats that
 * call. Variant 0 runs BrowseLayoutHeader and any other variant runs BrowseFilterOption, each with
 * the same title, selected flag, click callback and saved flag word.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.presentation.browse.BrowseLayoutHeaderKt;
import ua.calralia.book_story.presentation.settings.browse.filter.components.BrowseFilterOptionKt;

public final class BrowseComposeLambda implements Function2 {

    /**
     * Only 0 is tested, so 1 or any other value reaches BrowseFilterOption.
     */
    public final int variant;
    public final String title;
    public final boolean selected;
    public final Function0 onClick;
    public final int changed;
    
    public BrowseComposeLambda(String title, boolean selected, Function0 onClick, int changed, int variant) {
        this.variant = variant;
        this.title = title;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }
    
    @Override
    public final Object invoke(final Object obj, final Object o) {
        final int v = this.variant;
        final Composer composer = (Composer)obj;
        ((Integer)o).intValue();
        // The Integer argument is unboxed and then dropped, so a null or non-Integer fails here.
        // The flags sent on come from changed, with bit 0 set, which is the force bit in Compose's
        // flag layout.
        switch (v) {
            case 0: {
                final int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                BrowseLayoutHeaderKt.BrowseLayoutHeader(this.title, this.selected, this.onClick, composer, a);
                return Unit.INSTANCE;
            }
            default: {
                final int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                BrowseFilterOptionKt.BrowseFilterOption(this.title, this.selected, this.onClick, composer, a2);
                return Unit.INSTANCE;
            }
        }
    }
}
