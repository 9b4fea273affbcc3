/*
 * Holds the arguments for either BrowseGridFileItem or NavigatorBackIconButton and calls one of
 * them when invoked with a Composer. The constructor chooses kind: 0 for the grid file item and 1
 * for the back button. payload holds a SelectableFile or a Function0 to match.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.domain.browse.file.SelectableFile;
import ua.calralia.book_story.presentation.browse.BrowseGridFileItemKt;
import ua.calralia.book_story.presentation.navigator.NavigatorBackIconButtonKt;

public final class FileItemLambda implements Function2 {
    /**
     * Set only by the constructors. invoke treats 0 as BrowseGridFileItem and every other value as
     * NavigatorBackIconButton.
     */
    public final int kind;
    /**
     * Holds a SelectableFile when kind is 0 and the back button's Function0 when kind is 1, hence
     * the Object type.
     */
    public final Object payload;
    /**
     * Passed as the first boolean argument of whichever composable runs.
     */
    public final boolean selected;
    public final int changed;

    /** Arguments for BrowseGridFileItem. */
    public FileItemLambda(SelectableFile payload, boolean selected, int changed) {
        kind = 0;
        this.payload = payload;
        this.selected = selected;
        this.changed = changed;
    }

    /** Arguments for NavigatorBackIconButton. */
    public FileItemLambda(boolean selected, Function0 payload, int changed) {
        kind = 1;
        this.selected = selected;
        this.payload = payload;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // The Composer and Integer casts happen before the switch, so a wrong argument type fails
        // for both kinds alike.
        int kind = this.kind;
        Composer composer = (Composer) o1;
        Integer integer = (Integer) o2;
        switch (kind) {
            case 0: {
                // The value is discarded; unboxing only makes a null argument throw.
                integer.intValue();
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BrowseGridFileItemKt.BrowseGridFileItem((SelectableFile) payload, selected, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                // getClass() plays the same role as intValue() in the other case: it throws on
                // null and reads nothing.
                integer.getClass();
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                NavigatorBackIconButtonKt.NavigatorBackIconButton(selected, (Function0) payload, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
