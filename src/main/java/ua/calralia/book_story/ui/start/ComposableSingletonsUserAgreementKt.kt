package ua.calralia.book_story.ui.start

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Button contents used by the user agreement dialog.
 */
object ComposableSingletonsUserAgreementKt {

    /**
     * Content of the cancel button.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "取 消",
            modifier = Modifier.padding(horizontal = 30.dp, vertical = 10.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /**
     * Content of the agree button.
     */
    val agreeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "同 意",
            modifier = Modifier.padding(horizontal = 30.dp, vertical = 10.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
