/*
 * Holds a collection's padding along its scroll axis as a start and end pair, with value equality
 * and destructuring. fromAbsolutePixelPadding picks the two sides that lie on the orientation's
 * axis and swaps them when the layout is reversed.
 */
package sh.calvin.reorderable

import androidx.compose.foundation.gestures.Orientation

class CollectionScrollPadding(val start: Float, val end: Float) {
    operator fun component1(): Float = start

    operator fun component2(): Float = end

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CollectionScrollPadding) return false

        // compareTo keeps equality consistent with Float.hashCode for NaN and signed zero.
        if (start.compareTo(other.start) != 0) return false
        return end.compareTo(other.end) == 0
    }

    override fun hashCode(): Int {
        return start.hashCode() * 31 + end.hashCode()
    }

    override fun toString(): String {
        return buildString {
            append("CollectionScrollPadding(")
            append("start=")
            append(start)
            append(", ")
            append("end=")
            append(end)
            append(')')
        }
    }

    companion object {
        /**
         * Shared instance with no padding at either end.
         */
        val Zero = CollectionScrollPadding(0f, 0f)

        fun fromAbsolutePixelPadding(
            orientation: Orientation,
            padding: AbsolutePixelPadding,
            reverseLayout: Boolean,
        ): CollectionScrollPadding {
            // Vertical collections take their padding from top and bottom, and horizontal
            // collections take it from start and end.
            val scrollPadding =
                when (orientation) {
                    Orientation.Vertical -> {
                        CollectionScrollPadding(padding.top, padding.bottom)
                    }
                    Orientation.Horizontal -> {
                        CollectionScrollPadding(padding.start, padding.end)
                    }
                }

            // A reversed layout begins at the far edge, so the ends swap; vertical padding with
            // top 8 and bottom 16, reversed, gives start 16 and end 8.
            if (reverseLayout) {
                return CollectionScrollPadding(scrollPadding.end, scrollPadding.start)
            } else {
                return scrollPadding
            }
        }
    }
}
