/*
 * Builds the bottom navigation bar from a list of navigator items. The item whose screen equals
 * the navigator's last item is marked selected, and a tap navigates through
 * NavigateToScreenAction.
 */
package ua.calralia.book_story.presentation.core.components.navigation_bar

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.navigation.NavigateToScreenAction
import ua.calralia.book_story.domain.navigator.NavigatorItem
import ua.calralia.book_story.presentation.navigator.LocalNavigator

/** The bottom bar: one item per screen, the current one selected. */
@Composable
fun NavigationBar(items: List<NavigatorItem>) {
    val navigator = LocalNavigator.current
    androidx.compose.material3.NavigationBar {
        // Items appear in list order. The action here gets 0, where the navigation rail passes 1.
        items.forEach { item ->
            NavigationBarItem(
                selected = navigator.lastItem == item.screen,
                onClick = { NavigateToScreenAction(navigator, item, 0).invoke() },
                icon = { Icon(painterResource(item.icon), null) },
                label = { Text(item.title) }
            )
        }
    }
}
