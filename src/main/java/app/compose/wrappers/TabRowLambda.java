/*
 * Renders one of two tab rows from the same captured arguments: BrowseFilterBottomSheetTabRow for
 * screen 0 and ReaderSettingsBottomSheetTabRow for any other value. Both receive the selected tab
 * index and the selection callback. The only change made is adding bit 1 to the recompose mask and
 * normalising it.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.presentation.browse.BrowseFilterBottomSheetTabRowKt;
import ua.calralia.book_story.presentation.reader.ReaderSettingsBottomSheetTabRowKt;

public final class TabRowLambda implements Function2 {
    public final int screen;
    /**
     * This index is passed through unchanged; the class does no range check.
     */
    public final int selectedTab;
    public final Function1 onTabSelected;
    public final int changed;

    /**
     * Three int parameters sit in this list; screen is last, so mixing up the order compiles but
     * can show the wrong row or tab.
     */
    public TabRowLambda(int selectedTab, Function1 onTabSelected, int changed, int screen) {
        this.screen = screen;
        this.selectedTab = selectedTab;
        this.onTabSelected = onTabSelected;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        int screen = this.screen;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        switch (screen) {
            case 0: {
                // Example: changed 0 becomes 1 before updateChangedFlags runs.
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BrowseFilterBottomSheetTabRowKt.BrowseFilterBottomSheetTabRow(selectedTab, onTabSelected, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Used for screen 1 and any other value that is not 0.
                ReaderSettingsBottomSheetTabRowKt.ReaderSettingsBottomSheetTabRow(selectedTab, onTabSelected, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
