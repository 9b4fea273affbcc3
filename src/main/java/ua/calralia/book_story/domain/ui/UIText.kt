/*
 * Lets domain code carry either a string resource id or literal text and resolve it later. Use the
 * Context overload outside composition; the composable one reads resources through stringResource.
 */
package ua.calralia.book_story.domain.ui

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** A text that is either a string resource or a plain value. */
sealed class UIText {
    data class StringResource(@StringRes val id: Int) : UIText()
    data class StringValue(val text: String) : UIText()

    fun asString(context: Context): String = when (this) {
        is StringResource -> context.getString(id)
        is StringValue -> text
    }

    @Composable
    fun asString(): String = when (this) {
        is StringResource -> stringResource(id)
        is StringValue -> text
    }
}
