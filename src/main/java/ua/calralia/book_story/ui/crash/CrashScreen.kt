/*
 * Shows the crash report that MainActivity put in the launching intent, and lets the user copy it
 * or close the app. CrashLayout sends CrashEvent values. Copy hands the report, a coroutine scope,
 * the clipboard and the activity to CrashCopyAction, and close finishes the activity. The suspend
 * class sets a clipboard entry holding the message, labelled with the app name.
 */
package ua.calralia.book_story.ui.crash

import android.content.ClipData
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.LocalClipboard
import kotlinx.coroutines.CoroutineScope
import ua.calralia.book_story.domain.navigator.Screen
import ua.calralia.book_story.presentation.core.util.LocalActivity
import ua.calralia.book_story.presentation.crash.CrashLayout
import ua.calralia.book_story.ui.main.MainActivity
import kotlin.coroutines.Continuation

sealed class CrashEvent {
    data object OnCopy : CrashEvent()
    data object OnClose : CrashEvent()
}

/** The report of the error that stopped the app, to copy or to leave. */
object CrashScreen : Screen {
    @Composable
    override fun Content() {
        val activity = LocalActivity.current as ComponentActivity
        val clipboard = LocalClipboard.current
        val scope = rememberCoroutineScope()
        // getStringExtra gives null when the intent carries no report.
        val report = activity.intent.getStringExtra(MainActivity.CRASH_REPORT)
        CrashLayout { event ->
            when (event) {
                CrashEvent.OnCopy -> CrashCopyAction(report, scope, clipboard, activity).invoke()
                CrashEvent.OnClose -> activity.finish()
            }
        }
    }
}

/** The copy that [CrashCopyAction] launches: puts [message] on the clipboard. */
class `CrashScreen$Content$1$1$1`(
    val clipboard: Clipboard,
    val message: String,
    val activity: ComponentActivity,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // setClipEntry suspends, which is why this runs as a coroutine body instead of directly in
        // the click handler.
        clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(activity.getString(com.muolp.lmus.cbi.R.string.app_name), message)))
    }
}
