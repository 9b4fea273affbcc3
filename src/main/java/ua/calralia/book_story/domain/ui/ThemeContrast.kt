/*
 * The contrast levels the app theme can be set to.
 */
package ua.calralia.book_story.domain.ui

enum class ThemeContrast { STANDARD, MEDIUM, HIGH }
