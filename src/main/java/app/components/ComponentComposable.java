/*
 * Holds the arguments of one of five composable calls and replays that call when Compose invokes
 * it with a Composer, returning Unit and ignoring the second argument. Each constructor fixes kind
 * and fills four shared slots, and invoke casts each slot back to the parameter type of the
 * composable chosen by kind, so the constructor used and the kind value must agree with those
 * casts.
 */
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

public final class ComponentComposable implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the call in invoke: 0 navigation rail item, 1 help top bar, 2 navigator sheet item,
     * 3 reader sheet, and 4 or any other value the animated transition.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    /**
     * Boolean slot holding the selected state for kinds 0 and 2, fromStart for kind 1 and visible
     * for the transition; kind 3 passes it as its second argument.
     */
    public final boolean selected;
    public final Function action;
    /**
     * The caller's changed bitmask, stored unchanged and rebuilt on each invoke.
     */
    public final int changedFlags;

    public ComponentComposable(Modifier modifier, NavigatorItem navigatorItem, boolean selected, kotlin.jvm.functions.Function0 onClick, int changedFlags) {
        this.kind = 0;
        this.target = modifier;
        this.extra = navigatorItem;
        this.selected = selected;
        this.action = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Used for kinds 2 and 3, whose casts in invoke expect a String title, plus a Position with a
     * Function0 for kind 2 or two Function1 values for kind 3.
     */
    public ComponentComposable(String title, boolean selected, Object extra, Function action, int changedFlags, int kind) {
        this.kind = kind;
        this.target = title;
        this.selected = selected;
        this.extra = extra;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    public ComponentComposable(boolean fromStart, androidx.compose.material3.TopAppBarScrollBehavior topAppBarScrollBehavior, kotlin.jvm.functions.Function0 navigateBack, kotlin.jvm.functions.Function0 onDone, int changedFlags) {
        this.kind = 1;
        this.selected = fromStart;
        this.target = topAppBarScrollBehavior;
        this.action = navigateBack;
        // onDone goes into extra and navigateBack into action, matching the order in which
        // HelpTopBar receives them in invoke.
        this.extra = onDone;
        this.changedFlags = changedFlags;
    }

    public ComponentComposable(boolean visible, Modifier modifier, androidx.compose.animation.core.AnimationSpec animationSpec, androidx.compose.runtime.internal.ComposableLambdaImpl content, int changedFlags) {
        this.kind = 4;
        this.selected = visible;
        this.target = modifier;
        this.extra = animationSpec;
        this.action = content;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Setting the lowest bit marks the call as forced, so the composable runs again rather
        // than skipping, and updateChangedFlags normalises the other bits.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        switch (this.kind) {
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
