/*
 * Renders one tappable row for the about screen. The row is a full-width column, and a tap
 * anywhere on it calls onShowMoreClick. It shows the title in the caller's titleStyle and, only
 * when summary is non-null, a smaller summary line beneath it.
 */
package ua.calralia.book_story.presentation.about

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ua.calralia.book_story.presentation.core.components.common.StyledText

// modifier and showMoreButton are accepted but not applied to the layout
@Composable
fun AboutItem(
    modifier: Modifier = Modifier,
    title: String,
    summary: String?,
    showMoreButton: Boolean = true,
    onShowMoreClick: () -> Unit = {},
    titleStyle: TextStyle
) {
    // clickable comes before padding, so the tap target covers the 18 by 14 dp padding as well as
    // the text inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onShowMoreClick() }
            .padding(horizontal = 18.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        StyledText(text = title, style = titleStyle)

        // A null summary adds no second line, leaving the title as the column's only child.
        summary?.let {
            StyledText(
                text = summary,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 15.sp
                )
            )
        }
    }
}
