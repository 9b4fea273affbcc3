/*
 * Holds the current Activity; reading it without a provider throws.
 */
package ua.calralia.book_story.presentation.core.util

import android.app.Activity
import androidx.compose.runtime.staticCompositionLocalOf

val LocalActivity = staticCompositionLocalOf<Activity> { error("No activity") }
