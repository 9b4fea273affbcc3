/*
 * Keys sort-option items by their entry rather than their position.
 */
package app.settings.sort

import ua.calralia.book_story.domain.browse.display.BrowseSortOrder

/** The key of a sort option item: the sort order's name. */
class BrowseSortKeyLambda(@JvmField val kind: Int) : (Int, Any?) -> Any {
    /**
     * The index is ignored, and an entry that is not a BrowseSortOrder throws ClassCastException.
     */
    override fun invoke(index: Int, entry: Any?): Any = (entry as BrowseSortOrder).name
}
