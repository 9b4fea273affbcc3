/*
 * A found file paired with whether it is checked in the browse list.
 */
package ua.calralia.book_story.domain.browse.file

import ua.calralia.book_story.domain.file.CachedFile

data class SelectableFile(@JvmField val entry: CachedFile, val selected: Boolean)
