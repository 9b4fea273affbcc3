/*
 * Lays out one clickable drawer entry as a full-width row with its children centred vertically. A
 * selected entry gets the secondary container fill, and a nested one gets a deeper start indent.
 */
package ua.calralia.book_story.presentation.core.components.modal_drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A drawer row, highlighted when [selected] and indented when [nested]. */
@Composable
fun ModalDrawerSelectableItem(
    modifier: Modifier,
    selected: Boolean,
    nested: Boolean,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // Background and click come before the padding, so the fill and the touch area span the whole
    // row, padding included. The start inset is 36 dp when nested and 18 dp otherwise.
    Row(
        modifier.fillMaxWidth()
            .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(start = if (nested) 36.dp else 18.dp, end = 18.dp, top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
