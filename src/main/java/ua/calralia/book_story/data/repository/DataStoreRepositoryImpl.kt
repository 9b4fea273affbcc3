/*
 * Passes setting writes and the full settings read straight to the DataStore wrapper.
 */
package ua.calralia.book_story.data.repository

import ua.calralia.book_story.data.local.data_store.DataStoreImpl

class DataStoreRepositoryImpl(private val dataStore: DataStoreImpl) {
    suspend fun putDataToDataStore(key: String, value: Any) = dataStore.putData(key, value)

    suspend fun getAllSettings(): Map<String, Any> = dataStore.getAllData()
}
