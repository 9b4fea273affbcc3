/*
 * Holds the arguments for one of three composables and calls it when invoked with a Composer:
 * BrowseBackHandler for kind 0, ModalDrawerSelectableItem for kind 1 and AppTheme for kind 2. The
 * fields are shared, so target, onClick and contentLambda hold different types depending on kind.
 * Each case casts them back in the layout its constructor used and adds bit 1 to the recompose
 * mask.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ua.calralia.book_story.domain.ui.ThemeContrast;
import ua.calralia.book_story.presentation.browse.BrowseBackHandlerKt;
import ua.calralia.book_story.presentation.core.components.modal_drawer.ModalDrawerSelectableItemKt;
import ua.calralia.book_story.ui.theme.Theme;
import ua.calralia.book_story.ui.theme.ThemeKt;

public final class ThemeContentLambda implements Function2 {
    /**
     * Set only by the constructors to 0, 1 or 2. invoke treats any value other than 0 or 1 as the
     * theme case.
     */
    public final int kind;
    /**
     * Holds a Function1 for kind 0, a Modifier for kind 1 and a Theme for kind 2.
     */
    public final Object target;
    public final boolean flag;
    public final boolean flag2;
    /**
     * Typed as Function because it holds a Function0 for kinds 0 and 1 but a ComposableLambdaImpl
     * for kind 2.
     */
    public final Function onClick;
    /**
     * Holds a Function1 for kind 0, a ComposableLambdaImpl for kind 1 and the ThemeContrast for
     * kind 2.
     */
    public final Object contentLambda;
    public final int changed;

    /** Arguments for BrowseBackHandler. */
    public ThemeContentLambda(boolean flag, boolean flag2, Function1 target, Function1 contentLambda, Function0 onClick, int changed) {
        kind = 0;
        this.flag = flag;
        this.flag2 = flag2;
        this.target = target;
        this.contentLambda = contentLambda;
        this.onClick = onClick;
        this.changed = changed;
    }

    /** Arguments for ModalDrawerSelectableItem. */
    public ThemeContentLambda(Modifier target, boolean flag, boolean flag2, Function0 onClick, ComposableLambdaImpl contentLambda, int changed) {
        kind = 1;
        this.target = target;
        this.flag = flag;
        this.flag2 = flag2;
        this.onClick = onClick;
        this.contentLambda = contentLambda;
        this.changed = changed;
    }

    /** Arguments for the app theme; the contrast is kept in contentLambda and the content in onClick. */
    public ThemeContentLambda(Theme target, boolean flag, boolean flag2, ThemeContrast contrast, ComposableLambdaImpl onClick, int changed) {
        kind = 2;
        this.target = target;
        this.flag = flag;
        this.flag2 = flag2;
        this.contentLambda = contrast;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // flag and flag2 keep their constructor order as BrowseBackHandler's first two
                // booleans.
                BrowseBackHandlerKt.BrowseBackHandler(flag, flag2, (Function1) target, (Function1) contentLambda, (Function0) onClick, composer, updated);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ComposableLambdaImpl contentLambda = (ComposableLambdaImpl) ThemeContentLambda.this.contentLambda;
                // The ComposableLambdaImpl is passed as a Function3 content slot.
                ModalDrawerSelectableItemKt.ModalDrawerSelectableItem((Modifier) target, flag, flag2, (Function0) onClick, (kotlin.jvm.functions.Function3) contentLambda, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();
                int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Unpacking reverses the kind 2 storage layout, taking the contrast from
                // contentLambda.
                ThemeContrast contrast = (ThemeContrast) contentLambda;
                ComposableLambdaImpl onClick = (ComposableLambdaImpl) ThemeContentLambda.this.onClick;
                // The content is cast to Function2, so AppTheme receives it as a composable taking
                // a Composer and an int.
                ThemeKt.AppTheme((Theme) target, flag, flag2, contrast, (Function2) onClick, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
