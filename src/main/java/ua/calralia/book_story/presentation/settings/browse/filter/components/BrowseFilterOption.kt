/*
 * Renders the Browse format filter as one checkbox row per book extension, and computes the
 * comma-joined format list that a tap sends as a MainEvent. browseFormatOptions reads the current
 * included list, BrowseFilterOption draws each row, and toggleFormat turns a tap into the new
 * stored value. An empty value means every format is on.
 */
package ua.calralia.book_story.presentation.settings.browse.filter.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ua.calralia.book_story.data.repository.FileSystemRepositoryImpl
import ua.calralia.book_story.ui.main.MainEvent

/** A file format that Browse shows while [selected]. */
@Composable
fun BrowseFilterOption(title: String, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The checkbox ignores the checked value it is given, and the row and the box both run the
        // same onClick, so toggleFormat alone decides the new state.
        Checkbox(selected, { onClick() })
        Text(title)
    }
}

/** One option per book format, on while Browse shows it; a tap sends the changed formats to [onChange]. */
fun LazyListScope.browseFormatOptions(included: List<String>, onChange: (MainEvent) -> Unit) =
    FileSystemRepositoryImpl.BOOK_EXTENSIONS.forEach { format ->
        item { BrowseFilterOption(format, included.isEmpty() || format in included) { onChange(MainEvent.OnChangeBrowseIncludedFormats(toggleFormat(included, format))) } }
    }

/** The included formats after [format] is turned on or off; all formats on is stored as none listed. */
fun toggleFormat(included: List<String>, format: String): String {
    val all = FileSystemRepositoryImpl.BOOK_EXTENSIONS
    // An empty list stands for all formats, so it is expanded first; with none listed, turning one
    // format off leaves every other format listed.
    val current = included.ifEmpty { all.toList() }
    val next = if (format in current) current - format else current + format
    // Example: with every format on except one, turning that one on gives the full set, which is
    // stored as the empty string.
    return if (next.toSet() == all) "" else next.joinToString(",")
}
