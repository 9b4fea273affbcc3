/*
 * Copies a crash message to the clipboard from a coroutine launched in the given scope, and serves
 * as a no-argument callback.
 */
package ua.calralia.book_story.ui.crash;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.Clipboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class CrashCopyAction implements Function0 {
    public final String message;
    public final CoroutineScope scope;
    public final Clipboard clipboard;
    public final ComponentActivity activity;

    public CrashCopyAction(String message, CoroutineScope scope, Clipboard clipboard, ComponentActivity activity) {
        this.message = message;
        this.scope = scope;
        this.clipboard = clipboard;
        this.activity = activity;
    }

    // Launches the copy coroutine on the main dispatcher only when there is text to copy.
    @Override
    public final Object invoke() {
        String message = this.message;
        // A null or blank message skips the launch entirely.
        if (message != null && !StringsKt.isBlank(message)) {
            // Uses the main dispatcher, so the launched coroutine starts on the main thread.
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            // The coroutine gets the local copy of message that was just checked; the returned Job
            // is dropped, so only cancelling scope stops the copy.
            BuildersKt.launch(this.scope, mainDispatcher, CoroutineStart.DEFAULT, new CrashScreen$Content$1$1$1(this.clipboard, message, this.activity, null));
        }
        // Returns Unit whether or not a copy was launched.
        return Unit.INSTANCE;
    }
}
