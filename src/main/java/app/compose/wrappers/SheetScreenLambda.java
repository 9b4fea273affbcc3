/*
 * Calls one of three single-callback screens chosen by screen when invoked with a Composer:
 * BrowseFilterBottomSheet for 0, CrashLayout for 1 and LibraryLayout for anything else. Each
 * receives the same onEvent callback and the recompose mask with bit 1 added.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.presentation.browse.BrowseFilterBottomSheetKt;
import ua.calralia.book_story.presentation.crash.CrashLayoutKt;
import ua.calralia.book_story.presentation.library.LibraryLayoutKt;

public final class SheetScreenLambda implements Function2 {
    /**
     * Any value other than 0 or 1 selects LibraryLayout, so out-of-range values still render
     * something.
     */
    public final int screen;
    public final Function1 onEvent;
    public final int changed;

    /**
     * The mask comes first and the screen selector second; both are ints, so swapping them
     * compiles but picks the wrong screen.
     */
    public SheetScreenLambda(int changed, int screen, Function1 onEvent) {
        this.screen = screen;
        this.onEvent = onEvent;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        int screen = this.screen;
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        switch (screen) {
            case 0: {
                // Each case builds its own mask the same way; for example, changed 6 becomes 7
                // before normalisation.
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BrowseFilterBottomSheetKt.BrowseFilterBottomSheet(onEvent, composer, updated);
                return Unit.INSTANCE;
            }
            case 1: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                CrashLayoutKt.CrashLayout(onEvent, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Reached for screen 2 and for every other value not matched above.
                LibraryLayoutKt.LibraryLayout(onEvent, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
