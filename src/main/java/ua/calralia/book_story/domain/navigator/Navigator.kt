/*
 * Holds the app's screen back stack as Compose state, so screens that read items or lastEvent
 * recompose on push and pop. The stack is never empty: it starts with one screen, and pop refuses
 * to go below one. A replacing push removes the top screen before it adds the new one.
 */
package ua.calralia.book_story.domain.navigator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** A screen of the app. */
interface Screen {
    @Composable
    fun Content()
}

enum class StackEvent { Default, Pop }

/** An entry of the navigation bar and rail. */
class NavigatorItem(@JvmField val screen: Screen, val title: String, val icon: Int)

/** The back stack of screens; built through its assisted factory with the first screen. */
class Navigator(initialScreen: Screen) : ViewModel() {
    interface Factory {
        fun create(initialScreen: Screen): Navigator
    }

    val items = mutableStateListOf(initialScreen)
    /**
     * Pop after a pop, and after a push whatever the caller passed, Default unless set.
     */
    var lastEvent by mutableStateOf(StackEvent.Default)
        private set

    val lastItem: Screen get() = items.last()

    /** Shows [screen]; without [saveInBackStack] it takes the current screen's place. */
    @JvmOverloads
    fun push(screen: Screen, saveInBackStack: Boolean = true, stackEvent: StackEvent = StackEvent.Default) {
        lastEvent = stackEvent
        // Example: stack [A, B] with push(C, false) gives [A, C].
        if (!saveInBackStack) items.removeAt(items.lastIndex)
        items.add(screen)
    }

    /** Returns to the screen before; false at the bottom of the stack. */
    fun pop(): Boolean {
        if (items.size <= 1) return false
        lastEvent = StackEvent.Pop
        items.removeAt(items.lastIndex)
        return true
    }
}
