/*
 * Builds the items of the Browse sort setting: a key factory, a content-type factory and the row
 * content, all indexing the same entries list. The two factories adapt per-entry lambdas to the
 * index-based form that a lazy list asks for. Each row reads MainModel state to mark the chosen
 * order and its direction, and sends a MainEvent when tapped.
 */
package ua.calralia.book_story.presentation.settings.browse.sort.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ua.calralia.book_story.domain.browse.display.BrowseSortOrder
import ua.calralia.book_story.ui.main.MainEvent
import ua.calralia.book_story.ui.main.MainModel

/** The key of sort option [index], from [keyLambda]. */
class BrowseSortOptionItemKeyFactory(
    private val keyLambda: (Int, Any?) -> Any,
    private val entries: List<BrowseSortOrder>
) : (Int) -> Any {
    /**
     * entries[index] must exist, so the index has to come from a list with the same size as
     * entries.
     */
    override fun invoke(index: Int): Any = keyLambda(index, entries[index])
}

/** The content type of sort option [index], from [typeLambda]. */
class BrowseSortOptionItemTypeFactory(
    private val typeLambda: (Any?) -> Any?,
    private val entries: List<BrowseSortOrder>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = typeLambda(entries[index])
}

/** All sort options share one content type. */
object BrowseSortOptionItemTypeLambda : (Any?) -> Any? {
    /**
     * Every entry maps to the same value, so the lazy list may reuse any row's layout for any
     * other row.
     */
    override fun invoke(entry: Any?): Any? = "sort_option"
}

/** Sort option [index]: choosing it sorts Browse by it; choosing it again turns the direction. */
fun BrowseSortOptionItemContent(entries: List<BrowseSortOrder>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val model: MainModel = hiltViewModel()
    val state by model.state.collectAsStateWithLifecycle()
    val entry = entries[index]
    val selected = state.browseSortOrder == entry.name
    val onClick = {
        if (selected) model.onEvent(MainEvent.OnChangeBrowseSortOrderDescending(!state.browseSortOrderDescending))
        else model.onEvent(MainEvent.OnChangeBrowseSortOrder(entry.name))
    }
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected, onClick)
        // Example: FILE_SIZE becomes "file_size", then "file size", then "File size", with " ↓"
        // added when it is selected and descending.
        Text(entry.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() } +
            if (selected) (if (state.browseSortOrderDescending) " ↓" else " ↑") else "")
    }
}
