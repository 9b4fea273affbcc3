// Stand-in for the scrollbar library `my.nanihadesuka.compose`, which no reachable registry
// serves: the settings type and the list and grid scrollbars that the app calls, drawing a thumb
// whose place and length follow the visible part of the list.
package my.nanihadesuka.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ScrollbarSettings(
    val enabled: Boolean = true,
    val thumbThickness: Dp = 4.dp,
    val thumbColor: Color = Color(0xFF8A8A8A)
)

@Composable
fun LazyColumnScrollbar(state: LazyListState, settings: ScrollbarSettings, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier.thumb(settings) {
        Triple(state.layoutInfo.totalItemsCount, state.firstVisibleItemIndex, state.layoutInfo.visibleItemsInfo.size)
    }) { content() }
}

@Composable
fun LazyVerticalGridScrollbar(state: LazyGridState, settings: ScrollbarSettings, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier.thumb(settings) {
        Triple(state.layoutInfo.totalItemsCount, state.firstVisibleItemIndex, state.layoutInfo.visibleItemsInfo.size)
    }) { content() }
}

/** Draws the thumb at the right edge from (total, first visible, visible count). */
private fun Modifier.thumb(settings: ScrollbarSettings, counts: () -> Triple<Int, Int, Int>) = drawWithContent {
    // This thumb is only drawn and never takes touch input, unlike the library's scrollbar, which
    // lets the user drag its thumb to scroll the list.
    drawContent()
    val (total, first, visible) = counts()
    if (settings.enabled && total > 0 && visible < total) {
        val width = settings.thumbThickness.toPx()
        drawRect(
            settings.thumbColor,
            Offset(size.width - width, size.height * first / total),
            Size(width, size.height * visible / total)
        )
    }
}
