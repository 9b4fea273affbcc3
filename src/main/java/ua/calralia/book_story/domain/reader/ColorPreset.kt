/*
 * A reader colour scheme; a negative id marks one not yet stored.
 */
package ua.calralia.book_story.domain.reader

import androidx.compose.ui.graphics.Color

data class ColorPreset(
    val id: Int,
    val name: String?,
    val backgroundColor: Color,
    val fontColor: Color,
    val isSelected: Boolean
)
