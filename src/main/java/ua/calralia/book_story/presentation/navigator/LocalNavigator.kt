/*
 * Holds the current Navigator; reading it without a provider throws.
 */
package ua.calralia.book_story.presentation.navigator

import androidx.compose.runtime.staticCompositionLocalOf
import ua.calralia.book_story.domain.navigator.Navigator

val LocalNavigator = staticCompositionLocalOf<Navigator> { error("No navigator") }
