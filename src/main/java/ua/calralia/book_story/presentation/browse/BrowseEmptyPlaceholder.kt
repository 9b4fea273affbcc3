package ua.calralia.book_story.presentation.browse

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.muolp.lmus.cbi.R
import ua.calralia.book_story.presentation.core.components.placeholder.EmptyPlaceholder

/** Shown when there are no files once loaded: a search or filter to undo, or scan folders to add. */
@Composable
fun BrowseEmptyPlaceholder(scope: BoxScope, isEmpty: Boolean, isLoading: Boolean, isFiltered: Boolean, showAction: Boolean, onAction: () -> Unit) {
    if (!isEmpty || isLoading) return
    EmptyPlaceholder(
        message = if (isFiltered) "No matching files" else "No files in the scan folders",
        icon = painterResource(R.drawable.ic_empty),
        actionTitle = if (isFiltered) "Show all" else if (showAction) "Scan folders" else null,
        action = onAction
    )
}
