/*
 * Shows reading progress on the book info screen as a text percentage and a bar.
 */
package ua.calralia.book_story.presentation.book_info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ua.calralia.book_story.domain.library.book.Book

/** How far the book is read, as a bar and a percentage. */
@Composable
fun BookInfoLayoutInfoProgress(book: Book) {
    Column(Modifier.padding(vertical = 8.dp)) {
        // toInt truncates, so a progress of 0.456 shows 45%.
        Text("Progress: ${(book.progress * 100).toInt()}%")
        // Passing progress as a lambda lets the indicator read it while drawing.
        LinearProgressIndicator({ book.progress }, Modifier.fillMaxWidth())
    }
}
