/*
 * Shows a crash screen. The report text read from the current activity's intent fills the middle
 * and scrolls, and the Copy and Close buttons below it send CrashEvents to the caller.
 */
package ua.calralia.book_story.presentation.crash

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ua.calralia.book_story.presentation.core.util.LocalActivity
import ua.calralia.book_story.ui.crash.CrashEvent
import ua.calralia.book_story.ui.main.MainActivity

/** The crash report of the activity's start, with copy and close. */
@Composable
fun CrashLayout(onEvent: (CrashEvent) -> Unit) {
    // This needs LocalActivity to be provided. An intent without the CRASH_REPORT extra gives an
    // empty report rather than a failure.
    val report = LocalActivity.current.intent.getStringExtra(MainActivity.CRASH_REPORT).orEmpty()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text("The app stopped because of an error", style = MaterialTheme.typography.headlineSmall)
        // weight(1f) gives the report all the height left after the heading and the buttons. A
        // long report scrolls inside that space while the buttons stay on screen.
        Text(report, Modifier.weight(1f).verticalScroll(rememberScrollState()), style = MaterialTheme.typography.bodySmall)
        Row {
            Button(onClick = { onEvent(CrashEvent.OnCopy) }) { Text("Copy") }
            TextButton(onClick = { onEvent(CrashEvent.OnClose) }) { Text("Close") }
        }
    }
}
