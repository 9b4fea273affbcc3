/*
 * Holds four-sided pixel padding as floats, with value equality, hashing and a readable string.
 */
package sh.calvin.reorderable

import app.util.Utils

class AbsolutePixelPadding(val start: Float, val end: Float, val top: Float, val bottom: Float) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbsolutePixelPadding) return false

        // compareTo is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f,
        // which matches Float.hashCode.
        if (start.compareTo(other.start) != 0) return false
        if (end.compareTo(other.end) != 0) return false
        if (top.compareTo(other.top) != 0) return false
        if (bottom.compareTo(other.bottom) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from start's hash times 31, folds in end and top through Utils.hashStepFloat with
        // 31, then adds bottom's hash, so swapping sides changes the result.
        var hash = start.hashCode()
        hash *= 31
        hash = Utils.hashStepFloat(end, hash, 31)
        hash = Utils.hashStepFloat(top, hash, 31)
        hash = bottom.hashCode() + hash

        return hash
    }

    override fun toString(): String {
        return buildString {
            append("AbsolutePixelPadding(")
            append("start=")
            append(start)
            append(", ")
            append("end=")
            append(end)
            append(", ")
            append("top=")
            append(top)
            append(", ")
            append("bottom=")
            append(bottom)
            append(')')
        }
    }

    companion object
}
