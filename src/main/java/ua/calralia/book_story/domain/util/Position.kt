package ua.calralia.book_story.domain.util

/** Where an item stands in a group, for its corner shape. */
enum class Position { TOP, CENTER, BOTTOM, SOLO }
