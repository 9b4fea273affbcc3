/*
 * Display options of the browse screen: the layout and the sort key.
 */
package ua.calralia.book_story.domain.browse.display

enum class BrowseLayout { LIST, GRID }

enum class BrowseSortOrder { NAME, FILE_FORMAT, LAST_MODIFIED, FILE_SIZE }
