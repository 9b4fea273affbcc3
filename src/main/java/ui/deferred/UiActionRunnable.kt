package ui.deferred

import android.os.Trace
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentDialog
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.Toolbar
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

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
                view.M0 = false
                // Throws NullPointerException if G0 is null.
                val event = view.G0!!
                // 10 is MotionEvent.ACTION_HOVER_EXIT
                if (event.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.L(event)
            }
            1 -> { // layout, then semantics check
                val compat = target as AndroidComposeViewAccessibilityDelegateCompat
                Trace.beginSection("measureAndLayout")
                // Each try/finally keeps the trace sections balanced when its step throws.
                try {
                    compat.d.w(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    compat.i()
                } finally {
                    Trace.endSection()
                }
                // L is reset only after both steps return. If either throws, L keeps its value.
                compat.L = false
            }
            2 -> { // show the soft keyboard for the view
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            3 -> {
                val iterator = (target as FragmentManager).l.iterator()
                if (iterator.hasNext()) {
                    iterator.next()!!.javaClass
                    throw ClassCastException()
                }
            }
            4 -> ComponentDialog.c(target as ComponentDialog)
            5 -> { // dispatch pause / stop if needed
                val owner = target as ProcessLifecycleOwner
                val registry = owner.x
                // Pause is sent only when t is zero. This step also sets u, which the stop step
                // requires.
                if (owner.t == 0) {
                    owner.u = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // Stop therefore never goes out while u is false, and v records that it was sent.
                if (owner.s == 0 && owner.u) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.v = true
                }
            }
            6 -> {
                // Drop the items added last time, call the menu providers and
                // remember which items are new.
                val toolbar = target as Toolbar
                // c0 holds the items the previous run recorded. Removing them first keeps them out
                // of the snapshot taken below.
                for (item in toolbar.c0 as ArrayList<MenuItem>) {
                    toolbar.n().removeItem(item.itemId)
                }
                toolbar.n()
                val itemsBefore = ArrayList<MenuItem>()
                val menu = toolbar.n()
                for (i in 0 until menu.size()) {
                    itemsBefore.add(menu.getItem(i))
                }
                SupportMenuInflater(toolbar.context)
                for (provider in toolbar.b0.b as CopyOnWriteArrayList<MenuProvider>) {
                    provider.b()
                }
                val itemsAfter = ArrayList<MenuItem>()
                val menuAfter = toolbar.n()
                for (i in 0 until menuAfter.size()) {
                    itemsAfter.add(menuAfter.getItem(i))
                }
                // removeAll uses equality, so only items absent before the providers ran remain.
                // The next run removes exactly these.
                itemsAfter.removeAll(itemsBefore)
                toolbar.c0 = itemsAfter
            }
            else -> { // reset the ripple state
                val view = target as RippleHostView
                // When s is null, only v is cleared.
                view.s?.setState(RippleHostView.y)
                view.v = null
            }
        }
    }
}
