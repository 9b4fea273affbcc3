/*
 * Draws the help screen's large collapsing top bar, whose controls depend on fromStart.
 */
package ua.calralia.book_story.presentation.help

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import ua.calralia.book_story.presentation.navigator.NavigatorBackIconButton

/** The help screen's bar: back, and a done action when it was opened from the start. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpTopBar(fromStart: Boolean, scrollBehavior: TopAppBarScrollBehavior, navigateBack: () -> Unit, onDone: () -> Unit) {
    // When opened from the start, back is disabled and Done is the only way on. Otherwise back is
    // enabled and Done does not show.
    LargeTopAppBar(
        title = { Text("Help") },
        navigationIcon = { NavigatorBackIconButton(!fromStart, navigateBack) },
        actions = { if (fromStart) TextButton(onClick = onDone) { Text("Done") } },
        scrollBehavior = scrollBehavior
    )
}
