/*
 * Draws the back arrow icon button, labelled Back for accessibility. When disabled it is greyed
 * out and taps do not reach onClick.
 */
package ua.calralia.book_story.presentation.navigator

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.muolp.lmus.cbi.R

/** The top bar's back button; [onClick] runs while [enabled]. */
@Composable
fun NavigatorBackIconButton(enabled: Boolean, onClick: () -> Unit) {
    IconButton(onClick = onClick, enabled = enabled) {
        Icon(painterResource(R.drawable.ic_back), "Back")
    }
}
