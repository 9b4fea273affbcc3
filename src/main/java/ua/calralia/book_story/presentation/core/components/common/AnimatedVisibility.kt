/*
 * Offers AnimatedVisibility with the modifier as the first parameter and a plain fade in and out
 * as the default transitions.
 */
package ua.calralia.book_story.presentation.core.components.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shows [content] while [visible], fading by default. */
@Composable
fun AnimatedVisibility(
    modifier: Modifier = Modifier,
    visible: Boolean,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // The call is fully qualified to reach the library function rather than this same-named one.
    androidx.compose.animation.AnimatedVisibility(visible, modifier, enter, exit, content = content)
}
