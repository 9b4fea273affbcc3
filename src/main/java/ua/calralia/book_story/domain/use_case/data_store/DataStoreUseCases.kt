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

/** Stores the language and applies it to the app. */
class ChangeLanguage(private val repository: DataStoreRepositoryImpl) {
    suspend fun execute(language: String) {
        repository.putDataToDataStore("language", language)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
    }
}
