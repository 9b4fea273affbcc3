@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.deferred

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.os.Trace
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import java.lang.reflect.Field

/**
 * Posted UI actions; [kind] selects which action runs on [target].
 */
class UiActionRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { // resend the pending hover exit event
                val view = target as AndroidComposeView
                // The flag is cleared before the check, so it is false even when the exception
                // below is thrown.
                view.field("hoverExitReceived").setBoolean(view, false)
                // Throws NullPointerException if there is no previous event.
                val event = view.field("previousMotionEvent").get(view) as MotionEvent
                if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                AndroidComposeView::class.java.getDeclaredMethod("sendMotionEvent-8iAsVTc", MotionEvent::class.java)
                    .apply { isAccessible = true }.invoke(view, event)
            }
            1 -> { // layout, then semantics check
                val compat = target as AndroidComposeViewAccessibilityDelegateCompat
                Trace.beginSection("measureAndLayout")
                // Each try/finally keeps the trace sections balanced when its step throws.
                try {
                    compat.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    compat.javaClass.getDeclaredMethod("checkForSemanticsChanges").apply { isAccessible = true }.invoke(compat)
                } finally {
                    Trace.endSection()
                }
                // The flag is reset only after both steps return. If either throws, it keeps its value.
                compat.field("checkingForSemanticsChanges").setBoolean(compat, false)
            }
            2 -> { // show the soft keyboard for the view
                val view = target as View
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
            }
            3 -> { // the listener list stays null until a listener is added
                val iterator = (FragmentManager::class.java.getDeclaredField("mBackStackChangeListeners").apply { isAccessible = true }.get(target as FragmentManager) as List<*>?).orEmpty().iterator()
                if (iterator.hasNext()) {
                    iterator.next()!!.javaClass
                    throw ClassCastException()
                }
            }
            4 -> (target as ComponentDialog).onBackPressedDispatcher.onBackPressed()
            5 -> { // dispatch pause / stop if needed
                val owner = target as ProcessLifecycleOwner
                // Pause goes out when nothing is resumed; stop only after a pause, when nothing is
                // started.
                owner.dispatchPauseIfNeeded()
                owner.dispatchStopIfNeeded()
            }
            6 -> {
                // Drop the items added last time, call the menu providers and remember which items
                // are new.
                (target as Toolbar).invalidateMenu()
            }
            else -> { // reset the ripple state
                val view = target as RippleHostView
                // Without a ripple, only the reset runnable is cleared.
                (view.field("ripple").get(view) as RippleDrawable?)?.setState(RippleHostView::class.java.getDeclaredField("RestingState").apply { isAccessible = true }.get(null) as IntArray)
                view.field("resetRippleRunnable").set(view, null)
            }
        }
    }
}

/** A private field of this object's class, made accessible: these classes offer no member for it. */
private fun Any.field(name: String): Field = javaClass.getDeclaredField(name).apply { isAccessible = true }
