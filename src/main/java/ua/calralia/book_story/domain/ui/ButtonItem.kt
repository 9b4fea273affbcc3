package ua.calralia.book_story.domain.ui

/** One choice of a settings button row; [id] is the value the setting stores. */
data class ButtonItem(val id: String, val title: String, val selected: Boolean)
