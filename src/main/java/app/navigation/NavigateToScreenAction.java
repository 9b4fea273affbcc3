package app.navigation;

import kotlin.Unit;

import ua.calralia.book_story.domain.navigator.Navigator;
import ua.calralia.book_story.domain.navigator.NavigatorItem;
import ua.calralia.book_story.domain.navigator.Screen;

/**
 * Pushes item.screen onto navigator when invoked. Both kinds do the same push, saved in the back
 * stack with the default stack event.
 */
public final class NavigateToScreenAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Navigator navigator;
    public final NavigatorItem item;

    public NavigateToScreenAction(Navigator navigator, NavigatorItem navigatorItem, int kind) {
        this.kind = kind;
        this.navigator = navigator;
        this.item = navigatorItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // item.screen must be a Screen, or the cast throws ClassCastException.
                this.navigator.push((Screen) this.item.screen);
                return Unit.INSTANCE;
            default:
                this.navigator.push((Screen) this.item.screen);
                return Unit.INSTANCE;
        }
    }
}
