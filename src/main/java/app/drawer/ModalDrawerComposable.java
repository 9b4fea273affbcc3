package app.drawer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import ua.calralia.book_story.presentation.core.components.modal_drawer.ModalDrawerKt;

/**
 * Re-invokes ModalDrawer with the arguments captured at construction, so every recomposition
 * replays the same call.
 */
public final class ModalDrawerComposable implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final int flags;
    public final kotlin.jvm.functions.Function0 onClose;
    public final kotlin.jvm.functions.Function2 drawerContent;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final int changedFlags;

    public ModalDrawerComposable(boolean z, int i, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function1 function1, int i2) {
        this.enabled = z;
        this.flags = i;
        this.onClose = function0;
        this.drawerContent = function2;
        this.onValueChange = function1;
        this.changedFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is OR-ed in before updateChangedFlags, so the replayed call is treated as forced
        // rather than skipped.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ModalDrawerKt.ModalDrawer(this.enabled, this.flags, this.onClose, this.drawerContent, this.onValueChange, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
