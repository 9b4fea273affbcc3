/*
 * Draws the empty state, reading its message and action title from a composition local that
 * callers may override. A typed search replaces both with its own texts.
 */
package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.res.painterResource
import com.muolp.lmus.cbi.R
import ua.calralia.book_story.presentation.core.components.placeholder.EmptyPlaceholder

/** The placeholder's message and action title that [BrowseContent] is handed. */
val LocalBrowsePlaceholderTexts = compositionLocalOf { "No files in the scan folders" to "Scan folders" }

/** Shown when there are no files once loaded: a search to undo, else the texts handed down for a filter to undo or scan folders to add. */
@Composable
fun BrowseEmptyPlaceholder(scope: BoxScope, isEmpty: Boolean, isLoading: Boolean, isFiltered: Boolean, showAction: Boolean, onAction: () -> Unit) {
    // Nothing is drawn while loading or while there are files, so the placeholder never appears
    // before loading ends.
    if (!isEmpty || isLoading) return
    val (message, actionTitle) = LocalBrowsePlaceholderTexts.current
    // With isFiltered the action title is always "Show all". Otherwise the title becomes null
    // unless showAction is set.
    EmptyPlaceholder(
        message = if (isFiltered) "No matching files" else message,
        icon = painterResource(R.drawable.ic_empty),
        actionTitle = if (isFiltered) "Show all" else if (showAction) actionTitle else null,
        action = onAction
    )
}
