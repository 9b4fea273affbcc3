/*
 * Provides four orderings selected by kind: layout nodes by z-index then place order, strings
 * longest first, pairs by the span of second minus first, and measured lazy layout items by index.
 * Both arguments are cast to the type for that kind, so mixing types throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.compare

class MultiKeyComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = when (kind) {
        0 -> { // by z-index, ties broken by place order
            val left = a as androidx.compose.ui.node.LayoutNode
            val right = b as androidx.compose.ui.node.LayoutNode
            val l = left.layoutDelegate.measurePassDelegate.zIndex
            val r = right.layoutDelegate.measurePassDelegate.zIndex
            // Equal z-index falls back to placeOrder: two nodes at zIndex 1f placed 3rd and 1st
            // sort as 1st, then 3rd.
            if (l == r) left.placeOrder.compareTo(right.placeOrder) else l.compareTo(r)
        }
        1 -> {
            // Longer strings first.
            val left = a as String
            val right = b as String
            // Comparing "abcd" with "ab" gives 2 - 4 = -2, so "abcd" sorts first; strings of equal
            // length compare equal.
            right.length - left.length
        }
        2 -> {
            // By the span (t - s) of each pair.
            val left = a as Pair<*, *>
            // Spans sort ascending: (2, 9) has span 7 and (4, 6) span 2, so 7 - 2 = 5 puts (4, 6)
            // first.
            val right = b as Pair<*, *>
            (left.second as Number).toInt() - (left.first as Number).toInt() -
                ((right.second as Number).toInt() - (right.first as Number).toInt())
        }
        else -> { // by item index
            (a as androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItem).index.compareTo(
                (b as androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItem).index
            )
        }
    }
}
