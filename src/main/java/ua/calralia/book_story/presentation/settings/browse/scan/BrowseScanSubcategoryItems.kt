/*
 * Supplies the two lazy-list item bodies of the scan folder settings, both reading the same
 * SettingsModel through Hilt. The first refills model.scanFolders from the app's persisted folder
 * permissions and lists them, each with a remove action. The second opens the system folder picker
 * and hands its result on. Removing a folder releases its permission, drops it from the list and
 * signals BrowseScreen to list its files again.
 */
package ua.calralia.book_story.presentation.settings.browse.scan

import android.content.UriPermission
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import data.room.dao.MultiPurposeLambda
import ua.calralia.book_story.presentation.settings.browse.scan.components.BrowseScanOption
import ua.calralia.book_story.presentation.settings.browse.scan.components.getScanFolders
import ua.calralia.book_story.ui.browse.BrowseScreen
import ua.calralia.book_story.ui.settings.SettingsEvent
import ua.calralia.book_story.ui.settings.SettingsModel

/** The two items of the scan folder settings: the folders, and the button that adds one. */
object `ComposableSingletons$BrowseScanSubcategoryKt` {
    val firstItemContent: @Composable LazyItemScope.() -> Unit = {
        val model: SettingsModel = hiltViewModel()
        val context = LocalContext.current
        LaunchedEffect(Unit) {
            // The list is cleared before it is filled so that it does not double each time the
            // item enters composition; the effect runs once per entry into composition.
            model.scanFolders.clear()
            model.scanFolders.addAll(getScanFolders(context))
        }
        Column {
            Text("Scan folders")
            model.scanFolders.forEachIndexed { index, folder ->
                folder as UriPermission
                BrowseScanOption(index, folder, context) {
                    model.onEvent(SettingsEvent.OnReleasePersistableUriPermission(folder.uri))
                    model.scanFolders.remove(folder)
                    // The channel is conflated, so several removals made before Browse reads it
                    // cause only one refresh.
                    BrowseScreen.refreshChannel.trySend(Unit)
                }
            }
        }
    }

    val secondItemContent: @Composable LazyItemScope.() -> Unit = {
        val model: SettingsModel = hiltViewModel()
        val context = LocalContext.current
        val pickFolder = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) {
            // The picked tree Uri, or null if the picker was cancelled, is passed to
            // MultiPurposeLambda together with the model, the folder list and the context.
            MultiPurposeLambda(model, model.scanFolders, context, 5)(it)
        }
        TextButton(onClick = { pickFolder.launch(null) }) { Text("Add scan folder") }
    }
}
