/*
 * Draws one rail entry from a NavigatorItem's icon resource and title.
 */
package ua.calralia.book_story.presentation.core.components.navigation_rail

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ua.calralia.book_story.domain.navigator.NavigatorItem

@Composable
fun NavigationRailItem(modifier: Modifier, item: NavigatorItem, isSelected: Boolean, onClick: () -> Unit) {
    // The named selected and icon arguments match only the Material 3 function, so this call
    // resolves to it rather than to itself. The icon has no content description because the label
    // carries the title.
    NavigationRailItem(
        selected = isSelected,
        onClick = onClick,
        icon = { Icon(painterResource(item.icon), null) },
        modifier = modifier,
        label = { Text(item.title) }
    )
}
