/*
 * Take or release persisted read access to a picked folder, which adds it to the file scan or
 * removes it.
 */
package ua.calralia.book_story.domain.use_case.permission

import android.net.Uri
import ua.calralia.book_story.data.repository.PermissionRepositoryImpl

class GrantPersistableUriPermission(private val repository: PermissionRepositoryImpl) {
    fun execute(uri: Uri) = repository.grantPersistableUriPermission(uri)
}

class ReleasePersistableUriPermission(private val repository: PermissionRepositoryImpl) {
    fun execute(uri: Uri) = repository.releasePersistableUriPermission(uri)
}
