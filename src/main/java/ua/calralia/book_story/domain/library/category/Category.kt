/*
 * The reading state a book is filed under.
 */
package ua.calralia.book_story.domain.library.category

enum class Category { READING, ALREADY_READ, PLANNING, DROPPED }
