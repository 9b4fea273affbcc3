/*
 * Captures the arguments of a ModalDrawer call and replays them with the Composer passed to
 * invoke, ignoring invoke's second argument and returning Unit.
 */
package app.drawer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import ua.calralia.book_story.presentation.core.components.modal_drawer.ModalDrawerKt;

public final class ModalDrawerComposable implements kotlin.jvm.functions.Function2 {
    public final boolean show;
    public final int startIndex;
    public final kotlin.jvm.functions.Function0 onDismissRequest;
    public final kotlin.jvm.functions.Function2 header;
    public final kotlin.jvm.functions.Function1 content;
    /**
     * Changed bitmask from the original call, kept as it is and adjusted only inside invoke.
     */
    public final int changedFlags;

    public ModalDrawerComposable(boolean show, int startIndex, kotlin.jvm.functions.Function0 onDismissRequest, kotlin.jvm.functions.Function2 header, kotlin.jvm.functions.Function1 content, int changedFlags) {
        this.show = show;
        this.startIndex = startIndex;
        this.onDismissRequest = onDismissRequest;
        this.header = header;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // ORing in the lowest bit forces the drawer to run again instead of skipping, and
        // updateChangedFlags cleans up the remaining bits before they are passed on.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ModalDrawerKt.ModalDrawer(this.show, this.startIndex, this.onDismissRequest, this.header, this.content, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
