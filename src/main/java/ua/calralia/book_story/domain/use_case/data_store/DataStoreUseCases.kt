/*
 * Settings use cases: store a key-value pair, read all settings as a map, or change the app
 * language.
 */
package ua.calralia.book_story.domain.use_case.data_store

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import ua.calralia.book_story.data.repository.DataStoreRepositoryImpl

class SetDatastore(private val repository: DataStoreRepositoryImpl) {
    suspend fun execute(key: String, value: Any) = repository.putDataToDataStore(key, value)
}

class GetAllSettings(private val repository: DataStoreRepositoryImpl) {
    suspend fun execute(): Map<String, Any> = repository.getAllSettings()
}

/** Applies the language to the app and stores it. */
class ChangeLanguage(private val repository: DataStoreRepositoryImpl) {
    suspend fun execute(language: String) {
        // The locale is applied first and then stored. forLanguageTags takes comma-separated
        // language tags such as en,uk.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
        repository.putDataToDataStore("language", language)
    }
}
