package app.util

import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.`CanvasDrawScope$drawContext$1`
import androidx.compose.ui.input.key.Key_androidKt
import androidx.compose.ui.res.StringResources_androidKt

import com.tom_roush.pdfbox.cos.COSName

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

import kotlinx.coroutines.channels.BufferedChannel

import org.bouncycastle.asn1.ASN1ObjectIdentifier

object Utils {

  @JvmStatic
  fun concat(first: String, second: String): String = first + second

  /**
   * Int overflow wraps without error. Keep the argument order (value, accumulator, multiplier) in
   * step with hashStepInt, not with the Long and Boolean versions.
   */
  @JvmStatic
  fun hashStepFloat(value: Float, accumulator: Int, multiplier: Int): Int =
    (value.hashCode() + accumulator) * multiplier

  /**
   * Int.hashCode is the value itself, so value 5, accumulator 1 and multiplier 31 give (5 + 1) *
   * 31 = 186.
   */
  @JvmStatic
  fun hashStepInt(value: Int, accumulator: Int, multiplier: Int): Int =
    (value.hashCode() + accumulator) * multiplier

  /**
   * The sum wraps on Int overflow rather than failing.
   */
  @JvmStatic
  fun sum(first: Int, second: Int, third: Int, fourth: Int): Int =
    first + second + third + fourth

  /**
   * Here the value comes last. Long.hashCode folds the high 32 bits into the low ones by xor, so
   * value 5 still hashes to 5.
   */
  @JvmStatic
  fun hashStepLong(accumulator: Int, multiplier: Int, value: Long): Int =
    (value.hashCode() + accumulator) * multiplier

  /**
   * Boolean.hashCode gives 1231 for true and 1237 for false.
   */
  @JvmStatic
  fun hashStepBoolean(accumulator: Int, multiplier: Int, value: Boolean): Int =
    (value.hashCode() + accumulator) * multiplier

  /**
   * Creates both names and returns the second one.
   */
  @JvmStatic
  fun createCosNames(first: String, second: String): COSName {
    COSName(first)
    return COSName(second)
  }

  /**
   * Returns the element at [offset] positions from the end of the list.
   */
  @JvmStatic
  fun getFromEnd(offset: Int, list: ArrayList<*>): Any? = list[list.size - offset]

  @JvmStatic
  fun groupedStringResource(
    composer: ComposerImpl,
    key: Int,
    resourceId: Int,
    resourceComposer: ComposerImpl,
    flag: Boolean
  ): String {
    // The resource lookup must stay between the X and r calls on composer.
    composer.X(key)
    val text = StringResources_androidKt.a(resourceId, resourceComposer)
    composer.r(flag)
    return text
  }

  @JvmStatic
  fun concatInt(text: String, value: Int): String = StringBuilder(text).append(value).toString()

  @JvmStatic
  fun concatWithBuilder(first: String, second: String): String =
    StringBuilder(first).append(second).toString()

  @JvmStatic
  fun concat3(first: String, second: String, third: String): String =
    StringBuilder(first).append(second).append(third).toString()

  /**
   * The caller's builder is changed in place. The returned string is a snapshot taken after both
   * appends.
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

  @JvmStatic
  fun builderWithInt(value: Int, prefix: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

  @JvmStatic
  fun builderOf3(first: String, second: String, third: String): StringBuilder =
    StringBuilder(first).append(second).append(third)

  /**
   * The exception is returned, not thrown, so the caller must throw it.
   */
  @JvmStatic
  fun emptyGroupNoWhenBranch(composer: ComposerImpl, key: Int, flag: Boolean): NoWhenBranchMatchedException {
    composer.X(key)
    composer.r(flag)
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
    ASN1ObjectIdentifier(identifier).z()

  @JvmStatic
  fun createKeys(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    Key_androidKt.a(first)
    Key_androidKt.a(second)
    Key_androidKt.a(third)
    Key_androidKt.a(fourth)
    Key_androidKt.a(fifth)
  }

  @JvmStatic
  fun applyToComposer(key: Int, composer: ComposerImpl, value: Int, block: Function2<*, *, *>) {
    composer.i0(key)
    composer.c(value, block)
  }

  @JvmStatic
  fun appendColor(color: Long, builder: StringBuilder, text: String) {
    builder.append(Color.i(color))
    builder.append(text)
  }

  @JvmStatic
  fun sendLong(value: Long, channel: BufferedChannel<in Long>) {
    channel.f(value)
  }

  @JvmStatic
  fun prepareDrawContext(drawContext: `CanvasDrawScope$drawContext$1`, size: Long) {
    // m is called on the result of a() before j receives size. Keep this order.
    drawContext.a().m()
    drawContext.j(size)
  }

  /**
   * Fails with a cast error for any non-null value.
   */
  @JvmStatic
  fun checkNullCast(obj: Any?) {
    // A null argument returns normally.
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
    identifier.t(first)
    identifier.t(second)
    identifier.t(third)
    identifier.t(fourth)
  }

}
