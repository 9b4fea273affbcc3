/*
 * Keeps settings as named values in one preferences file, written one at a time and read as a
 * whole.
 */
package ua.calralia.book_story.data.local.data_store

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.first

/** The settings, kept by DataStore preferences in app storage. */
class DataStoreImpl(app: Application) {
    /**
     * DataStore allows one active instance per file, so this class should exist only once per
     * process.
     */
    private val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") }

    /**
     * The runtime type picks the key kind. Any other type, such as a Long 5L, is saved as the
     * string "5" and comes back as a String.
     */
    suspend fun putData(key: String, value: Any) {
        dataStore.edit { preferences ->
            when (value) {
                is Int -> preferences[intPreferencesKey(key)] = value
                is Float -> preferences[floatPreferencesKey(key)] = value
                is Boolean -> preferences[booleanPreferencesKey(key)] = value
                else -> preferences[stringPreferencesKey(key)] = value.toString()
            }
        }
    }

    /**
     * first() reads one snapshot and stops. Keys become plain names and values keep their stored
     * types.
     */
    suspend fun getAllData(): Map<String, Any> =
        dataStore.data.first().asMap().mapKeys { it.key.name }
}
