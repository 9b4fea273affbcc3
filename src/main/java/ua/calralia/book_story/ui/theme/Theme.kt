/*
 * Builds the Material 3 colour scheme from a theme's primary colour, the dark and pure dark flags
 * and a contrast level, then wraps the content in it. The scheme passes through three steps in
 * order: a light or dark base, a black background for pure dark, and stronger text colours as the
 * contrast rises.
 */
package ua.calralia.book_story.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import ua.calralia.book_story.domain.ui.ThemeContrast

/** The app's colour themes, by their primary colour. */
enum class Theme(val primary: Color) { BLUE(Color(0xFF3F5AA9)), GREEN(Color(0xFF3B6939)) }

/**
 * The app's colours: light or dark, dark with a black background when pure dark, and stronger
 * text against the background as the contrast rises.
 */
@Composable
fun AppTheme(theme: Theme, isDark: Boolean, isPureDark: Boolean, contrast: ThemeContrast, content: @Composable () -> Unit) {
    // In dark mode the primary moves 60% of the way to white so it stands out on dark surfaces. A
    // channel at 0.2 becomes 0.2 + 0.6 × 0.8 = 0.68.
    val base = if (isDark) darkColorScheme(primary = lerp(theme.primary, Color.White, 0.6f))
    else lightColorScheme(primary = theme.primary)
    // Pure dark only counts in dark mode; with isDark false the flag is ignored.
    val pure = if (isDark && isPureDark) base.copy(background = Color.Black, surface = Color.Black) else base
    val text = if (isDark) Color.White else Color.Black
    val colors = when (contrast) {
        ThemeContrast.STANDARD -> pure
        ThemeContrast.MEDIUM -> pure.copy(onSurfaceVariant = pure.onSurface)
        // MEDIUM only raises the secondary text to the main text colour. HIGH sets all text on
        // surfaces and the background to plain white in dark mode or plain black in light mode.
        ThemeContrast.HIGH -> pure.copy(onSurface = text, onBackground = text, onSurfaceVariant = text)
    }
    MaterialTheme(colorScheme = colors, content = content)
}
