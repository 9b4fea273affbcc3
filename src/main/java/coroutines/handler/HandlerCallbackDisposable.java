package coroutines.handler;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerCallbackDisposable implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable runnable;

    public HandlerCallbackDisposable(HandlerContext handlerContext, Runnable runnable) {
        this.handlerContext = handlerContext;
        this.runnable = runnable;
    }

    @Override
    public final void dispose() {
        // Removes only this runnable; any other callbacks posted to the same target stay queued.
        // HandlerContext keeps its handler private and has no member that removes one runnable.
        try {
            java.lang.reflect.Field handler = HandlerContext.class.getDeclaredField("handler");
            handler.setAccessible(true);
            ((android.os.Handler) handler.get(this.handlerContext)).removeCallbacks(this.runnable);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
