package app.components;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ua.calralia.book_story.domain.navigator.NavigatorItem;
import ua.calralia.book_story.domain.util.Position;
import ua.calralia.book_story.presentation.core.components.navigation_rail.NavigationRailItemKt;
import ua.calralia.book_story.presentation.help.HelpTopBarKt;
import ua.calralia.book_story.presentation.navigator.NavigatorBottomSheetItemKt;
import ua.calralia.book_story.presentation.reader.ReaderBottomSheetKt;
import ua.calralia.book_story.ui.theme.TransitionsKt;

/**
 * Replays one of five composables chosen by kind. target, extra and action are reinterpreted per
 * kind, and a field type that does not match the kind throws ClassCastException in invoke.
 */
public final class ComponentComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object target;
    public final Object extra;
    public final boolean selected;
    public final Function action;
    public final int changedFlags;

    /**
     * Kind 0 is NavigationRailItem: target holds the Modifier, extra the NavigatorItem, and action
     * the Function0 callback.
     */
    public ComponentComposable(Modifier modifier, NavigatorItem navigatorItem, boolean z, kotlin.jvm.functions.Function0 function0, int i) {
        this.kind = 0;
        this.target = modifier;
        this.extra = navigatorItem;
        this.selected = z;
        this.action = function0;
        this.changedFlags = i;
    }

    /**
     * Here kind comes from the last argument, and changedFlags comes from the one before it. Use 2
     * or 3: for 2, extra must be a Position and action a Function0; for 3, both must be Function1.
     */
    public ComponentComposable(String str, boolean z, Object obj, Function function, int i, int i2) {
        this.kind = i2;
        this.target = str;
        this.selected = z;
        this.extra = obj;
        this.action = function;
        this.changedFlags = i;
    }

    /**
     * Kind 1 is HelpTopBar: action and extra hold its two Function0 callbacks, passed in that
     * order.
     */
    public ComponentComposable(boolean z, androidx.compose.material3.TopAppBarScrollBehavior topAppBarScrollBehavior, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, int i) {
        this.kind = 1;
        this.selected = z;
        this.target = topAppBarScrollBehavior;
        this.action = function0;
        this.extra = function02;
        this.changedFlags = i;
    }

    /**
     * Kind 4 and any kind without its own case go to AnimatedTransition.
     */
    public ComponentComposable(boolean z, Modifier modifier, androidx.compose.animation.core.AnimationSpec animationSpec, androidx.compose.runtime.internal.ComposableLambdaImpl composableLambdaImpl, int i) {
        this.kind = 4;
        this.selected = z;
        this.target = modifier;
        this.extra = animationSpec;
        this.action = composableLambdaImpl;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Computed once before the switch, so every branch passes the same forced flags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        switch (i) {
            case 0:
                NavigationRailItemKt.NavigationRailItem((Modifier) this.target, (NavigatorItem) this.extra, this.selected, (Function0) this.action, composer, changed);
                return Unit.INSTANCE;
            case 1:
                HelpTopBarKt.HelpTopBar(this.selected, (TopAppBarScrollBehavior) this.target, (Function0) this.action, (Function0) this.extra, composer, changed);
                return Unit.INSTANCE;
            case 2:
                NavigatorBottomSheetItemKt.NavigatorBottomSheetItem((String) this.target, this.selected, (Position) this.extra, (Function0) this.action, composer, changed);
                return Unit.INSTANCE;
            case 3:
                ReaderBottomSheetKt.ReaderBottomSheet((String) this.target, this.selected, (Function1) this.extra, (Function1) this.action, composer, changed);
                return Unit.INSTANCE;
            default:
                TransitionsKt.AnimatedTransition(this.selected, (Modifier) this.target, (AnimationSpec) this.extra, (kotlin.jvm.functions.Function3) this.action, composer, changed);
                return Unit.INSTANCE;
        }
    }
}
