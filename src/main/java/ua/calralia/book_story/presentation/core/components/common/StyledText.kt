/*
 * Shows text in a given style through Material 3 Text, leaving every other option at its default.
 */
package ua.calralia.book_story.presentation.core.components.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

@Composable
fun StyledText(text: String, style: TextStyle) {
    Text(text = text, style = style)
}
