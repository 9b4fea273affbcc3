/*
 * Supplies the two fold steps used on coroutine contexts as one Function2 chosen by id, taking the
 * accumulator first and the element second. Id 0 builds a comma-separated description of the
 * elements. Any other id adds an element to a context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ContextFolder(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(args1: Any?, args2: Any?): Any? {
        return when (id) {
            0 -> {
                val acc = args1 as String
                val element = args2 as CoroutineContext.Element
                // An empty accumulator means this is the first element, so no separator is
                // written; elements A then B give "A" and then "A, B".
                if (acc.length == 0) {
                    element.toString()
                } else "$acc, $element"
            }
            else -> {
                val context = args1 as CoroutineContext
                val element = args2 as CoroutineContext.Element
                var result: CoroutineContext = element
                // Removing the element's key first makes the new element replace any existing one
                // with that key instead of adding a duplicate.
                val minusKey = context.minusKey(element.key)
                // When nothing else is left, the element on its own is the result.
                if (minusKey !== EmptyCoroutineContext) {
                    // the interceptor is combined apart from the remaining elements
                    val interceptor = minusKey[ContinuationInterceptor]
                    result =
                        if (interceptor == null) {
                            CombinedContext(minusKey, element)
                        } else {
                            val left = minusKey.minusKey(ContinuationInterceptor)
                            // The interceptor is always placed last so it stays the outermost
                            // element; context (X, I) plus E gives ((X, E), I), and (I) plus E
                            // gives (E, I).
                            if (left === EmptyCoroutineContext) {
                                CombinedContext(element, interceptor)
                            } else {
                                CombinedContext(CombinedContext(left, element), interceptor)
                            }
                        }
                }
                result
            }
        }
    }
}
