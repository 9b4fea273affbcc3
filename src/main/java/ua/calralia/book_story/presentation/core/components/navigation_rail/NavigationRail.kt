/*
 * Builds a side rail from the navigator items, like the bottom bar. An item is selected when its
 * screen is the navigator's last item, and a tap runs NavigateToScreenAction with 1 instead of 0.
 */
package ua.calralia.book_story.presentation.core.components.navigation_rail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation.NavigateToScreenAction
import ua.calralia.book_story.domain.navigator.NavigatorItem
import ua.calralia.book_story.presentation.navigator.LocalNavigator

/** The side rail of a wide screen: one item per screen, the current one selected. */
@Composable
fun NavigationRail(items: List<NavigatorItem>) {
    val navigator = LocalNavigator.current
    androidx.compose.material3.NavigationRail {
        items.forEach { item ->
            NavigationRailItem(Modifier, item, navigator.lastItem == item.screen, { NavigateToScreenAction(navigator, item, 1).invoke() })
        }
    }
}
