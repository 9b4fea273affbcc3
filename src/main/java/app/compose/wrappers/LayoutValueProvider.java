/*
 * Chooses one of two stored booleans by the ordinal of a BrowseLayout. Ordinal 0 yields
 * firstValue, ordinal 1 yields secondValue, and any other ordinal throws
 * NoWhenBranchMatchedException; the result is returned boxed.
 */
package app.compose.wrappers;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

import ua.calralia.book_story.domain.browse.display.BrowseLayout;

public final class LayoutValueProvider implements Function0 {

    public final BrowseLayout layout;
    public final boolean secondValue;
    public final boolean firstValue;
    
    /**
     * Note the parameter order: secondValue comes before firstValue.
     */
    public LayoutValueProvider(BrowseLayout layout, boolean secondValue, boolean firstValue) {
        this.layout = layout;
        this.secondValue = secondValue;
        this.firstValue = firstValue;
    }
    
    @Override
    public final Object invoke() {
        final int ordinal = this.layout.ordinal();
        boolean value;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            value = this.secondValue;
        }
        else {
            value = this.firstValue;
        }
        return value;
    }
}
