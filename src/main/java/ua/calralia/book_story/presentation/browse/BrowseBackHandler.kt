/*
 * Intercepts the system Back press while a selection or a search is active, and hands both flags
 * and all three callbacks to BrowseSelectionAction, which picks the response.
 */
package ua.calralia.book_story.presentation.browse

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.compose.wrappers.BrowseSelectionAction
import ua.calralia.book_story.ui.browse.BrowseEvent

/** While there is a selection or a search, Back undoes one of them, the selection first. */
@Composable
fun BrowseBackHandler(
    hasSelectedItems: Boolean,
    showSearch: Boolean,
    onClearSelection: (BrowseEvent) -> Unit,
    onSearchEvent: (BrowseEvent) -> Unit,
    onDefault: () -> Unit
) {
    // When both flags are false the handler is disabled, so Back falls through to the next handler
    // in line.
    BackHandler(hasSelectedItems || showSearch) {
        BrowseSelectionAction(hasSelectedItems, onClearSelection, showSearch, onSearchEvent, onDefault).invoke()
    }
}
