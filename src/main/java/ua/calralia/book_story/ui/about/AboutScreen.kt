/*
 * Shows the About page in a scaffold whose back button pops the navigator. The layout gets a list
 * state from AboutModel and a link handler that opens a URL through Utils.openUrl.
 */
package ua.calralia.book_story.ui.about

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import app.util.Utils
import ua.calralia.book_story.domain.navigator.Screen
import ua.calralia.book_story.presentation.about.AboutLayout
import ua.calralia.book_story.presentation.navigator.LocalNavigator
import ua.calralia.book_story.presentation.navigator.NavigatorBackIconButton

/** Keeps the About list's scroll position while the activity lives. */
class AboutModel : ViewModel() {
    /**
     * Created once per model, and hiltViewModel returns the same AboutModel while its owner lives,
     * so returning to the screen restores the scroll position.
     */
    val listState = LazyListState()
}

/** The terms and privacy pages, each opened in the browser. */
object AboutScreen : Screen {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val model: AboutModel = hiltViewModel()
        val context = LocalContext.current
        val navigator = LocalNavigator.current
        Scaffold(topBar = {
            TopAppBar(title = { Text("About") }, navigationIcon = { NavigatorBackIconButton(true) { navigator.pop() } })
        }) { padding ->
            AboutLayout(padding, model.listState, { Utils.openUrl(context, it) }, {}, {})
        }
    }
}
