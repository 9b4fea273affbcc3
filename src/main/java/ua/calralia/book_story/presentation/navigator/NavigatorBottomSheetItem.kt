/*
 * Draws one bottom-sheet option as a full-width text tile. Its corners are large only at the outer
 * ends of its group, so stacked tiles read as one rounded block.
 */
package ua.calralia.book_story.presentation.navigator

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ua.calralia.book_story.domain.util.Position

/** A row of a bottom sheet, rounded at the ends of its group as [position] says. */
@Composable
fun NavigatorBottomSheetItem(title: String, selected: Boolean, position: Position, onClick: () -> Unit) {
    // TOP and SOLO get a 16 dp top radius, and BOTTOM and SOLO a 16 dp bottom radius. Any other
    // position gets 4 dp at both ends.
    val top = if (position == Position.TOP || position == Position.SOLO) 16.dp else 4.dp
    val bottom = if (position == Position.BOTTOM || position == Position.SOLO) 16.dp else 4.dp
    val colors = MaterialTheme.colorScheme
    // The 1 dp vertical padding is the gap between tiles. clip comes before background and
    // clickable, so both the fill and the ripple follow the rounded shape.
    Text(
        title,
        Modifier.padding(horizontal = 16.dp, vertical = 1.dp).fillMaxWidth()
            .clip(RoundedCornerShape(top, top, bottom, bottom))
            .background(if (selected) colors.secondaryContainer else colors.surfaceContainer)
            .clickable(onClick = onClick).padding(16.dp),
        color = if (selected) colors.onSecondaryContainer else colors.onSurface
    )
}
