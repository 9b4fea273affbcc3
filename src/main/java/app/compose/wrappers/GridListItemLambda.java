/*
 * Draws one SelectableFile either as a grid cell (kind 0) or as a list row (any other kind) from
 * the same captured arguments. The two composables take identical parameters, so one set of fields
 * serves both. invoke only chooses which one to call and adds bit 1 to the recompose mask.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.domain.browse.file.SelectableFile;
import ua.calralia.book_story.presentation.browse.BrowseGridItemKt;
import ua.calralia.book_story.presentation.browse.BrowseListItemKt;

public final class GridListItemLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final SelectableFile file;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int changed;

    /**
     * kind comes last; pass 0 for BrowseGridItem and any other value for BrowseListItem.
     */
    public GridListItemLambda(Modifier modifier, SelectableFile file, boolean selected, Function0 onClick, Function0 onLongClick, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.file = file;
        this.selected = selected;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // The cases differ only in which composable they call, so switching layout needs no change
        // to the fields.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // onClick and onLongClick are both Function0, so swapping them here or in the
                // constructor still compiles but exchanges the tap and long-press actions.
                BrowseGridItemKt.BrowseGridItem(modifier, file, selected, onClick, onLongClick, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The arguments are the same as in the grid case, passed in the same order to the
                // list row.
                BrowseListItemKt.BrowseListItem(modifier, file, selected, onClick, onLongClick, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
