/*
 * Holds a set of small stateless static helpers used from elsewhere in the program. They cover
 * building strings with StringBuilder, single steps of a multiply-and-add hash, opening and
 * closing Compose replace groups, and unpacking a packed Size into a DrawContext. The rest create
 * PDFBox names, BouncyCastle object identifiers and reflective property references. The object
 * keeps no fields, so the helpers share no state and can be called in any order. The file-wide
 * suppression lets the code refer to declarations that are otherwise not visible, such as
 * BufferedChannel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalContext

import com.tom_roush.pdfbox.cos.COSName

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

import kotlinx.coroutines.channels.BufferedChannel

import org.bouncycastle.asn1.ASN1ObjectIdentifier

object Utils {

  /** Opens [url] in the app that views it, such as the browser. */
  @JvmStatic
  fun openUrl(context: Context, url: String) {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. If no installed app
    // handles the URL, startActivity throws ActivityNotFoundException, and this method does not
    // catch it.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }

  @JvmStatic
  fun concat(first: String, second: String): String = first + second

  /**
   * One step of a chained hash: the value's hash is added to the accumulator, then the sum is
   * multiplied. For example, accumulator 0, multiplier 31 and Int 1 give 31. Overflow wraps
   * silently in Int arithmetic.
   */
  @JvmStatic
  fun hashStepFloat(value: Float, accumulator: Int, multiplier: Int): Int =
    (value.hashCode() + accumulator) * multiplier

  @JvmStatic
  fun hashStepInt(value: Int, accumulator: Int, multiplier: Int): Int =
    (value.hashCode() + accumulator) * multiplier

  @JvmStatic
  fun sum(first: Int, second: Int, third: Int, fourth: Int): Int =
    first + second + third + fourth

  /**
   * Unlike the Float and Int steps, the value comes last here. The Long is folded to an Int by its
   * hashCode before the add.
   */
  @JvmStatic
  fun hashStepLong(accumulator: Int, multiplier: Int, value: Long): Int =
    (value.hashCode() + accumulator) * multiplier

  @JvmStatic
  fun hashStepBoolean(accumulator: Int, multiplier: Int, value: Boolean): Int =
    (value.hashCode() + accumulator) * multiplier

  /**
   * Creates both names and returns the second one.
   */
  @JvmStatic
  fun createCosNames(first: String, second: String): COSName {
    COSName.getPDFName(first)
    return COSName.getPDFName(second)
  }

  /**
   * Returns the element at [offset] positions from the end of the list.
   */
  @JvmStatic
  fun getFromEnd(offset: Int, list: ArrayList<*>): Any? = list[list.size - offset]

  /**
   * The key identifies the group to the composer, and endReplaceGroup must pair with
   * startReplaceGroup on the same composer.
   */
  @OptIn(InternalComposeApi::class)
  @JvmStatic
  fun groupedStringResource(
    composer: Composer,
    key: Int,
    resourceId: Int,
    resourceComposer: Composer,
    flag: Boolean
  ): String {
    // The resource lookup stays inside the replace group; flag is unused.
    composer.startReplaceGroup(key)
    // The Context comes from LocalContext as seen by resourceComposer. An unknown resourceId makes
    // getString throw Resources.NotFoundException.
    val text = resourceComposer.consume(LocalContext).getString(resourceId)
    composer.endReplaceGroup()
    return text
  }

  /**
   * For example, "page " and 3 give "page 3".
   */
  @JvmStatic
  fun concatInt(text: String, value: Int): String = StringBuilder(text).append(value).toString()

  @JvmStatic
  fun concatWithBuilder(first: String, second: String): String =
    StringBuilder(first).append(second).toString()

  @JvmStatic
  fun concat3(first: String, second: String, third: String): String =
    StringBuilder(first).append(second).append(third).toString()

  /**
   * Appends to the caller's builder and returns its whole content, not just the new part. For
   * example, "w=" with 1.5f and ',' gives "w=1.5,".
   */
  @JvmStatic
  fun appendFloatAndChar(builder: StringBuilder, value: Float, separator: Char): String {
    builder.append(value)
    builder.append(separator)
    return builder.toString()
  }

  @JvmStatic
  fun appendIntAndChar(builder: StringBuilder, value: Int, separator: Char): String {
    builder.append(value)
    builder.append(separator)
    return builder.toString()
  }

  @JvmStatic
  fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
  }

  /**
   * Returns the builder instead of a String, so the caller can keep appending. For example, 5, "["
   * and "]" give "[5]".
   */
  @JvmStatic
  fun builderWithInt(value: Int, prefix: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

  @JvmStatic
  fun builderOf3(first: String, second: String, third: String): StringBuilder =
    StringBuilder(first).append(second).append(third)

  /**
   * The exception is returned rather than thrown, so the caller decides whether to throw it.
   */
  @JvmStatic
  fun emptyGroupNoWhenBranch(composer: Composer, key: Int, flag: Boolean): NoWhenBranchMatchedException {
    composer.startReplaceGroup(key)
    composer.endReplaceGroup()
    return NoWhenBranchMatchedException()
  }

  @JvmStatic
  fun mutableProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    factory: ReflectionFactory
  ): KMutableProperty1<*, *> =
    factory.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))

  @JvmStatic
  fun createIdentifier(identifier: String): ASN1ObjectIdentifier =
    ASN1ObjectIdentifier(identifier).intern()

  @JvmStatic
  fun createKeys(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    Key(first)
    Key(second)
    Key(third)
    Key(fourth)
    Key(fifth)
  }

  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  fun applyToComposer(key: Int, composer: Composer, value: Int, block: Function2<*, *, *>) {
    // The key is stored as the remembered value first, and then value and block go to
    // composer.apply. The unchecked cast only reshapes the function type, so a block of the wrong
    // shape fails only when it is invoked.
    composer.updateRememberedValue(key)
    composer.apply(value, block as Any?.(Int) -> Unit)
  }

  @JvmStatic
  fun appendColor(color: Long, builder: StringBuilder, text: String) {
    // toULong keeps the bit pattern, so the packed color is read as-is and printed through
    // Color.toString.
    builder.append(Color(color.toULong()).toString())
    builder.append(text)
  }

  @JvmStatic
  internal fun sendLong(value: Long, channel: BufferedChannel<in Long>) {
    // trySend never suspends, and its result is ignored. If the channel is closed or cannot take
    // the value, the value is simply not delivered.
    channel.trySend(value)
  }

  @JvmStatic
  fun prepareDrawContext(drawContext: DrawContext, size: Long) {
    // The canvas is saved before the size is set. Keep this order.
    drawContext.canvas.save()
    // The high 32 bits hold the width's float bits and the low 32 bits the height's. For example,
    // 0x42C80000 over 0x42480000 gives Size(100f, 50f).
    drawContext.size = Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt()))
  }

  /**
   * Fails with a cast error for any non-null value.
   */
  @JvmStatic
  fun checkNullCast(obj: Any?) {
    // A null value passes silently, while any object, whatever its class, throws a
    // ClassCastException with no message.
    if (obj != null) {
      throw ClassCastException()
    }
  }

  @JvmStatic
  fun extendIdentifier(
    identifier: ASN1ObjectIdentifier,
    first: String,
    second: String,
    third: String,
    fourth: String
  ) {
    identifier.branch(first)
    identifier.branch(second)
    identifier.branch(third)
    identifier.branch(fourth)
  }

}
