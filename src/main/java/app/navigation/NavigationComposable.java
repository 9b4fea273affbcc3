/*
 * Replays one of three single-argument composables with the Composer given to invoke: kind 0 draws
 * a navigation bar and kind 1 a navigation rail from a List in items, while any other kind shows a
 * book's progress from a Book in items.
 */
package app.navigation;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import ua.calralia.book_story.domain.library.book.Book;
import ua.calralia.book_story.presentation.book_info.BookInfoLayoutInfoProgressKt;
import ua.calralia.book_story.presentation.core.components.navigation_bar.NavigationBarKt;
import ua.calralia.book_story.presentation.core.components.navigation_rail.NavigationRailKt;

public final class NavigationComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Untyped so that one field can hold either the List or the Book; the cast in invoke fails if
     * it does not match kind.
     */
    public final Object items;
    public final int changedFlags;

    /**
     * The arguments come in a different order from the fields: changedFlags first, then kind, then
     * items.
     */
    public NavigationComposable(int changedFlags, int kind, Object items) {
        this.kind = kind;
        this.items = items;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (this.kind) {
            case 0:
                NavigationBarKt.NavigationBar((List) this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                NavigationRailKt.NavigationRail((List) this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                BookInfoLayoutInfoProgressKt.BookInfoLayoutInfoProgress((Book) this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
