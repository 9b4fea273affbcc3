/*
 * Draws one book cell of the library grid from a SelectableBook: a cover block at a 0.7
 * width-to-height ratio, a progress bar, the title, the author and a whole-number percent. The
 * cover image is read and decoded from the book's content URI once per URI. A selected book gets a
 * thick primary border, and clicks and long clicks go to the caller's handlers.
 */
package ua.calralia.book_story.presentation.library

import android.graphics.BitmapFactory
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ua.calralia.book_story.domain.library.book.SelectableBook
import ua.calralia.book_story.ui.library.LibraryEvent

/** A book of the library grid: its cover (or a plain block with its initial), title, author and progress. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LibraryItem(
    scope: LazyGridItemScope,
    selectableBook: SelectableBook,
    hasSelectedItems: Boolean,
    onEvent: (LibraryEvent) -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    val book = selectableBook.book
    val colors = MaterialTheme.colorScheme
    val resolver = LocalContext.current.contentResolver
    // Keyed on the URI, so decoding runs again only when the cover changes. A missing URI, a null
    // stream or any thrown error all give null, which falls back to the title's first letter
    // below.
    val cover = remember(book.coverImage) { book.coverImage?.let { uri -> runCatching { resolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) }.getOrNull() } }
    // animateItem is only reachable in the grid item scope, which is why the scope is passed in.
    // The border sits between the two paddings and is 0 dp wide when the book is not selected.
    Column(
        with(scope) { Modifier.animateItem() }.padding(6.dp)
            .border(if (selectableBook.selected) 3.dp else 0.dp, colors.primary, MaterialTheme.shapes.medium)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(4.dp)
    ) {
        // At a ratio of 0.7, a 140 dp wide block is 200 dp tall.
        Box(Modifier.fillMaxWidth().aspectRatio(0.7f).background(colors.secondaryContainer), Alignment.Center) {
            if (cover != null) Image(cover.asImageBitmap(), null, Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
            else Text(book.title.take(1), style = MaterialTheme.typography.displayMedium, color = colors.onSecondaryContainer)
        }
        LinearProgressIndicator({ book.progress }, Modifier.fillMaxWidth().padding(vertical = 4.dp))
        Text(book.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
        Text(book.author.asString(), maxLines = 1, style = MaterialTheme.typography.bodySmall)
        // toInt truncates, so a progress of 0.456 shows as 45%, not 46%.
        Text("${(book.progress * 100).toInt()}%", style = MaterialTheme.typography.labelSmall)
    }
}
