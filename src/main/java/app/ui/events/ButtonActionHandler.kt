/*
 * Sends a user's choice to the main model as one Function1 chosen by id. Id 3 takes an Int grid
 * size. Every other id reads the id of the chosen ButtonItem and sends a theme or browse-layout
 * event. Every call returns Unit.
 */
package app.ui.events

import ua.calralia.book_story.domain.ui.ButtonItem
import ua.calralia.book_story.ui.main.MainEvent
import ua.calralia.book_story.ui.main.MainModel

class ButtonActionHandler(@JvmField val model: MainModel, @JvmField val id: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val option = p1 as ButtonItem
                model.onEvent(MainEvent.OnChangeDarkTheme(option.id))
            }
            1 -> {
                val option = p1 as ButtonItem
                model.onEvent(MainEvent.OnChangePureDark(option.id))
            }
            2 -> {
                val option = p1 as ButtonItem
                model.onEvent(MainEvent.OnChangeThemeContrast(option.id))
            }
            3 -> {
                // A size of 0 turns automatic grid sizing on and any other size turns it off; both
                // events are always sent, so 4 sends false and then 4.
                val option = p1 as Int
                model.onEvent(MainEvent.OnChangeBrowseAutoGridSize(option == 0))
                model.onEvent(MainEvent.OnChangeBrowseGridSize(option))
            }
            else -> {
                val option = p1 as ButtonItem
                model.onEvent(MainEvent.OnChangeBrowseLayout(option.id))
            }
        }
        return Unit
    }
}
