/*
 * Shows a fixed-width side drawer over the screen. While show is true, a dimmed full-screen scrim
 * is composed and the drawer column slides in. When show turns false, the scrim disappears at once
 * while the drawer slides out. The caller supplies a header and the lazy list's items, and
 * startIndex sets the item the list first scrolls to. Taps on the scrim go straight to
 * onDismissRequest, so the caller closes the drawer by setting show back to false.
 */
package ua.calralia.book_story.presentation.core.components.modal_drawer

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.drawer.DrawerOffsetFunction
import ua.calralia.book_story.presentation.core.components.common.AnimatedVisibility

/**
 * A drawer that slides in from the start edge over a scrim while [show]; its list opens at
 * [startIndex]. A tap on the scrim calls [onDismissRequest].
 */
@Composable
fun ModalDrawer(
    show: Boolean,
    startIndex: Int,
    onDismissRequest: () -> Unit,
    header: @Composable () -> Unit,
    content: LazyListScope.() -> Unit
) {
    // Both are read here because the slide offset lambdas below are not composable and cannot read
    // composition locals themselves.
    val layoutDirection = LocalLayoutDirection.current
    val density = LocalDensity.current
    if (show) {
        // The scrim is composed before the drawer, so the drawer draws above it. Its 40% black
        // fill and its click cover all the space it is given.
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable(onClick = onDismissRequest))
    }
    // Each offset lambda receives the drawer's full width in pixels. DrawerOffsetFunction is built
    // with 0 for entering and 1 for leaving, and its result is cast to the Int offset the slide
    // needs.
    AnimatedVisibility(
        visible = show,
        enter = slideInHorizontally(initialOffsetX = { DrawerOffsetFunction(layoutDirection, density, 0).invoke(it) as Int }),
        exit = slideOutHorizontally(targetOffsetX = { DrawerOffsetFunction(layoutDirection, density, 1).invoke(it) as Int })
    ) {
        Column(Modifier.fillMaxHeight().width(300.dp).background(MaterialTheme.colorScheme.surfaceContainerLow).testTag("modal_drawer")) {
            header()
            // rememberLazyListState uses startIndex only when the state is first created.
            LazyColumn(state = rememberLazyListState(startIndex), content = content)
        }
    }
}
