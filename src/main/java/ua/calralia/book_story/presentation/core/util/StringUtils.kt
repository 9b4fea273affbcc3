package ua.calralia.book_story.presentation.core.util

/** The line without Markdown markup characters and surrounding white space. */
fun strip(line: String): String = line.replace(Regex("[#*_~`>]"), "").trim()
