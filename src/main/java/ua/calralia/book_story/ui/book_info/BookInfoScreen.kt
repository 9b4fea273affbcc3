/*
 * Shows one book's details with actions to read it, rename it, change or reset its cover, and
 * delete it. Every change goes to BookInfoModel as an event, and the screen redraws from its state
 * flow. The cover picker returns a content Uri that is sent as a cover change. The title dialog
 * follows showTitleDialog in the state, and delete pops the screen once the model reports the book
 * removed.
 */
package ua.calralia.book_story.ui.book_info

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.muolp.lmus.cbi.R
import ua.calralia.book_story.domain.navigator.Screen
import ua.calralia.book_story.presentation.book_info.BookInfoLayoutInfoProgress
import ua.calralia.book_story.presentation.core.components.dialog.DialogWithTextField
import ua.calralia.book_story.presentation.navigator.LocalNavigator
import ua.calralia.book_story.presentation.navigator.NavigatorBackIconButton
import ua.calralia.book_story.ui.reader.ReaderScreen

/** A book with its progress: read it, edit its title or cover, or delete it. */
data class BookInfoScreen(val bookId: Int) : Screen {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val model: BookInfoModel = hiltViewModel()
        val state by model.state.collectAsStateWithLifecycle()
        val navigator = LocalNavigator.current
        // GetContent gives null when the user backs out of the picker, and then nothing is sent.
        val pickCover = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { model.onEvent(BookInfoEvent.OnChangeCover(it)) }
        }
        // Keyed on bookId, so the book is loaded again if the screen is shown for a different id.
        LaunchedEffect(bookId) { model.onEvent(BookInfoEvent.OnLoad(bookId)) }
        Scaffold(topBar = {
            TopAppBar(
                title = { Text("Book info") },
                navigationIcon = { NavigatorBackIconButton(true) { navigator.pop() } },
                actions = { TextButton(onClick = { model.onEvent(BookInfoEvent.OnDelete(bookId) { navigator.pop() }) }) { Text("Delete") } }
            )
        }) { padding ->
            val book = state.book?.takeIf { it.id == bookId } ?: return@Scaffold
            Column(Modifier.padding(padding).padding(16.dp)) {
                Text(book.title, Modifier.clickable { model.onEvent(BookInfoEvent.OnShowTitleDialog(true)) }, style = MaterialTheme.typography.headlineSmall)
                Text(book.author.asString(), style = MaterialTheme.typography.titleMedium)
                book.description?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
                BookInfoLayoutInfoProgress(book)
                Row {
                    // Opens the reader with book.id, which equals bookId after the check above.
                    Button(onClick = { navigator.push(ReaderScreen(book.id)) }) { Text("Read") }
                    TextButton(onClick = { pickCover.launch("image/*") }) { Text("Change cover") }
                    if (state.canResetCover) TextButton(onClick = { model.onEvent(BookInfoEvent.OnResetCover) }) { Text("Reset cover") }
                }
            }
            if (state.showTitleDialog) {
                // The first lambda clears showTitleDialog; the trailing one receives the entered
                // text and saves it as the title.
                DialogWithTextField(book.title, R.string.edit_title, { model.onEvent(BookInfoEvent.OnShowTitleDialog(false)) }) {
                    model.onEvent(BookInfoEvent.OnChangeTitle(it))
                }
            }
        }
    }
}
