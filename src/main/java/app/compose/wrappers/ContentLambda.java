/*
 * Packs the arguments of one of four composables (BrowseAddDialog, BrowseItem, LibraryItem or
 * ColorPresetOption) into a single Function2. The constructor that is used fixes kind, and invoke
 * switches on kind to call the matching composable. The generic Object and Function fields hold
 * different argument types for each kind, so invoke casts each field back to the type its
 * constructor accepted. Each call reads only fields set in the constructor, then returns Unit.
 */
package app.compose.wrappers;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.domain.browse.display.BrowseLayout;
import ua.calralia.book_story.domain.browse.file.SelectableFile;
import ua.calralia.book_story.domain.library.book.SelectableBook;
import ua.calralia.book_story.domain.reader.ColorPreset;
import ua.calralia.book_story.presentation.browse.BrowseAddDialogKt;
import ua.calralia.book_story.presentation.browse.BrowseItemKt;
import ua.calralia.book_story.presentation.library.LibraryItemKt;
import ua.calralia.book_story.presentation.settings.appearance.colors.components.ColorPresetOptionKt;

/**
 * Because the fields are shared, the meaning of a field depends on kind. Read a field only through
 * the case that matches the kind.
 */
public final class ContentLambda implements Function2 {
    /**
     * Set only by the constructors: 0 for BrowseAddDialog, 1 for BrowseItem, 2 for LibraryItem and
     * 3 for ColorPresetOption. invoke treats any value other than 0, 1 or 2 as ColorPresetOption.
     */
    public final int kind;
    /**
     * Holds a List for kind 0, a Modifier for kind 1, a LazyGridItemScope for kind 2 and a
     * ColorPreset for kind 3.
     */
    public final Object content;
    /**
     * Holds a Function1 for kind 0, a SelectableFile for kind 1, a SelectableBook for kind 2 and a
     * Function0 for kind 3.
     */
    public final Object item;
    public final boolean selected;
    /**
     * Holds a Function1 for kinds 0, 2 and 3, but the BrowseLayout for kind 1, which is why it is
     * typed Object.
     */
    public final Object onEvent;
    public final Function0 onDismiss;
    /**
     * Typed as the common supertype Function because kind 0 stores a Function1 here and the other
     * kinds store a Function0.
     */
    public final Function onAction;
    public final int changed;

    /** Arguments for LibraryItem. */
    public ContentLambda(LazyGridItemScope content, SelectableBook item, boolean selected, Function1 onEvent, Function0 onDismiss, Function0 onAction, int changed) {
        kind = 2;
        this.content = content;
        this.item = item;
        this.selected = selected;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.changed = changed;
    }

    /** Arguments for BrowseAddDialog. */
    public ContentLambda(boolean selected, List content, Function1 onEvent, Function1 item, Function1 onAction, Function0 onDismiss, int changed) {
        kind = 0;
        this.selected = selected;
        this.content = content;
        this.onEvent = onEvent;
        this.item = item;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    /** Arguments for BrowseItem. */
    public ContentLambda(Modifier content, BrowseLayout onEvent, SelectableFile item, boolean selected, Function0 onDismiss, Function0 onAction, int changed) {
        kind = 1;
        this.content = content;
        this.onEvent = onEvent;
        this.item = item;
        this.selected = selected;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.changed = changed;
    }

    /** Arguments for ColorPresetOption. */
    public ContentLambda(ColorPreset content, boolean selected, Function0 onDismiss, Function0 item, Function1 onEvent, Function0 onAction, int changed) {
        kind = 3;
        this.content = content;
        this.selected = selected;
        this.onDismiss = onDismiss;
        this.item = item;
        this.onEvent = onEvent;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Each case casts the fields exactly as its constructor typed them. Adding a composable
        // needs a new constructor, a new kind value and a new case, added together.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                // Bit 1 is ORed into the stored mask before normalisation; for example, changed 4
                // becomes 5.
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BrowseAddDialogKt.BrowseAddDialog(selected, (List) content, (Function1) onEvent, (Function1) item, (Function1) onAction, onDismiss, composer, updated);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 onDismiss = ContentLambda.this.onDismiss;
                Function0 onAction = (Function0) ContentLambda.this.onAction;
                // The BrowseLayout comes from onEvent and the SelectableFile from item, following
                // the kind 1 constructor's field layout.
                BrowseItemKt.BrowseItem((Modifier) content, (BrowseLayout) onEvent, (SelectableFile) item, selected, onDismiss, onAction, composer, updated);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // onDismiss goes through uncast because it is already declared as Function0 for
                // every kind.
                LibraryItemKt.LibraryItem((LazyGridItemScope) content, (SelectableBook) item, selected, (Function1) onEvent, onDismiss, (Function0) onAction, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Here onDismiss fills BrowseAddDialog-style slot three and item fills slot four,
                // following the kind 3 constructor's order.
                ColorPresetOptionKt.ColorPresetOption((ColorPreset) content, selected, onDismiss, (Function0) item, (Function1) onEvent, (Function0) onAction, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
