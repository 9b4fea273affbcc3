/*
 * Shows the first-run start screen: on its first composition it imports the books bundled under
 * the app's assets "books" folder, once per install, using a shared-preferences flag as the guard.
 * It then shows the user agreement, where declining closes the activity and agreeing hides the
 * start screen and moves on to the library.
 */
package ua.calralia.book_story.ui.start

import android.content.Context
import android.os.Parcelable
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import ua.calralia.book_story.domain.navigator.Screen
import ua.calralia.book_story.domain.navigator.StackEvent
import ua.calralia.book_story.presentation.core.util.LocalActivity
import ua.calralia.book_story.presentation.navigator.LocalNavigator
import ua.calralia.book_story.ui.browse.BrowseModel
import ua.calralia.book_story.ui.library.LibraryScreen
import ua.calralia.book_story.ui.main.MainEvent
import ua.calralia.book_story.ui.main.MainModel

@Parcelize
object StartScreen : Screen, Parcelable {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.current
        val viewModel: MainModel = hiltViewModel()



        val browseModel: BrowseModel = hiltViewModel()
        val state by viewModel.state.collectAsStateWithLifecycle()

        val activity = LocalActivity.current as ComponentActivity
        // The private "BOOKS_INIT" preferences hold only the "inited" flag that gates the one-time
        // import.
        val sharedPreferences = activity.getSharedPreferences("BOOKS_INIT", Context.MODE_PRIVATE)

        val currentStackEvent = remember { mutableIntStateOf(0) }
        val lastBackAction = remember { mutableStateOf(StackEvent.Default) }
        Log.e("Startscreen","StartScreen.kt is ok!")
        LaunchedEffect(Unit) {
            // The flag is written with commit() before the import is launched, so re-entering this
            // effect never starts a second import, and a failed import is not retried.
            if (!sharedPreferences.getBoolean("inited", false)) {
                sharedPreferences.edit().putBoolean("inited", true).commit()
                val scope = CoroutineScope(Dispatchers.IO)// 创建一个在IO线程执行的协程作用域
                scope.launch { // 使用这个作用域来启动协程
                    // These are file names relative to "books", and list may return null.
                    val bookNames = activity.assets.list("books")  // 获取books目录下的所有文件名
                    if (bookNames != null) {
                        browseModel.importBooks(activity,bookNames)
                    }
                }

            }
        }


        UserAgreement(
            {
                // Declining the agreement closes the whole activity.
                activity.finish()
            },
            {
                // The start screen is marked as not to be shown, then LibraryScreen is pushed with
                // saveInBackStack set to false.
                viewModel.onEvent(MainEvent.OnChangeShowStartScreen(false))
                navigator.push(LibraryScreen, saveInBackStack = false)
            }
        )
    }
}
