/*
 * Small stateless helpers. Hash steps add a seed to a value's hash and multiply. String helpers
 * join ints, longs, strings and type names in a fixed order. Other wrappers cover PDF names,
 * Compose colors, list removal and state errors.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.text.TextStyle
import com.tom_roush.pdfbox.cos.COSName
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker

/**
 * Seed 3, multiplier 31 and a style hash of 7 give (7 + 3) * 31 = 310; large values wrap as Int
 * arithmetic does.
 */
fun hashStyle(seed: Int, multiplier: Int, style: TextStyle): Int = (style.hashCode() + seed) * multiplier

fun hashString(seed: Int, multiplier: Int, text: String): Int = (text.hashCode() + seed) * multiplier

/**
 * Ends the caller's replace group before the color is built, so it must be called while that group
 * is open.
 */
fun Composer.createColor(flag: Boolean, value: Long): Color {
    endReplaceGroup()
    // wraps the raw packed color bits
    return Color(value.toULong())
}

/**
 * All three names are looked up in order, but only the third name's COSName is returned.
 */
fun createCosNames(first: String, second: String, third: String): COSName {
    COSName.getPDFName(first)
    COSName.getPDFName(second)
    return COSName.getPDFName(third)
}

/**
 * Offset counts from the end, so offset 1 removes the last item; offset 0 or an offset above the
 * size throws IndexOutOfBoundsException.
 */
fun removeFromEnd(offset: Int, list: ArrayList<*>): Any? {
    return list.removeAt(list.size - offset)
}

/**
 * The parts are joined in the order sep1, first, sep2, second; "(", 1, ", ", 2 gives "(1, 2".
 */
fun concatFormatted(first: Int, second: Int, sep1: String, sep2: String): String {
    return StringBuilder(sep1).append(first).append(sep2).append(second).toString()
}

fun concatWithInt(number: Int, prefix: String, suffix: String): String {
    return StringBuilder(prefix).append(number).append(suffix).toString()
}

fun concatLong(prefix: String, value: Long): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * Appends to the caller's builder, so the added text stays in that builder after the call.
 */
fun appendIntAndString(builder: StringBuilder, number: Int, text: String): String {
    builder.append(number)
    builder.append(text)
    return builder.toString()
}

fun appendStringAndChar(builder: StringBuilder, text: String, char: Char): String {
    builder.append(text)
    builder.append(char)
    return builder.toString()
}

fun appendTypeName(reflectionFactory: ReflectionFactory, klass: Class<*>, builder: StringBuilder): String {
    builder.append(reflectionFactory.getOrCreateKotlinClass(klass))
    return builder.toString()
}

fun newMarkerBuilder(prefix: String, marker: SimpleTypeMarker, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(marker).append(suffix)
}

internal fun throwError(message: String): KotlinNothingValueException {
    throwIllegalStateException(message)
    return KotlinNothingValueException()
}
