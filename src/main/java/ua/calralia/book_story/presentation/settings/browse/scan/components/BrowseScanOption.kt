/*
 * Reads the folder permissions the app keeps across restarts, and renders one of them as a
 * numbered row with a remove button.
 */
package ua.calralia.book_story.presentation.settings.browse.scan.components

import android.content.Context
import android.content.UriPermission
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ua.calralia.book_story.data.repository.FileSystemRepositoryImpl

/** The app's persisted folder permissions: the folders Browse scans. */
fun getScanFolders(context: Context): List<UriPermission> = context.contentResolver.persistedUriPermissions

/** Scan folder [index], shown as its storage path, with a remove action. */
@Composable
fun BrowseScanOption(index: Int, permission: UriPermission, context: Context, onRemove: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Numbering starts at 1, so index 0 shows as "1. ". When treeUriToFile gives no file, the
        // raw Uri string is shown instead. weight(1f) lets the text take the width the button
        // leaves.
        Text("${index + 1}. " + (FileSystemRepositoryImpl.treeUriToFile(permission.uri)?.path ?: permission.uri.toString()), Modifier.weight(1f))
        TextButton(onClick = onRemove) { Text("Remove") }
    }
}
