/*
 * Wraps AnimatedVisibility so callers choose only the timing: content fades in and out with one
 * shared spec, and nothing slides or resizes.
 */
package ua.calralia.book_story.ui.theme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Fades [content] in and out with [spec] as [visible] changes. */
@Composable
fun AnimatedTransition(
    visible: Boolean,
    modifier: Modifier,
    spec: AnimationSpec<Float>,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // A fade needs a finite spec; callers hand one in as a plain AnimationSpec.
    val fade = spec as FiniteAnimationSpec<Float>
    // One spec times both directions. The content runs in AnimatedVisibilityScope, so it can add
    // its own enter and exit animations.
    AnimatedVisibility(visible, modifier, fadeIn(fade), fadeOut(fade), content = content)
}
