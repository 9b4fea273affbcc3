/*
 * The read grants held here are the folders FileSystemRepositoryImpl scans, so releasing one
 * removes that folder from browsing.
 */
package ua.calralia.book_story.data.repository

import android.app.Application
import android.content.Intent
import android.net.Uri

/** Persistable read access to the folders the user picks for scanning. */
class PermissionRepositoryImpl(private val app: Application) {
    fun grantPersistableUriPermission(uri: Uri) =
        app.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

    fun releasePersistableUriPermission(uri: Uri) =
        app.contentResolver.releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
