/*
 * Chooses by kind whether a lazy item's key follows the item or its position.
 */
package lambdas

import ua.calralia.book_story.domain.reader.ColorPreset

/** The key of a lazy item from its index and item; [kind] 29 keys a color preset by its id. */
class IndexedKeyLambda(@JvmField val kind: Int) : (Int, Any?) -> Any {
    /**
     * Any other kind keys by index, and that key shifts when items move.
     */
    override fun invoke(index: Int, item: Any?): Any = when (kind) {
        29 -> (item as ColorPreset).id
        else -> index
    }
}
