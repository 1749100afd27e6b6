package app.compat2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * DataStore<Preferences>.edit, which the VIP expiry reminder in ProfileRepository reaches under this name.
 */
object FlowCollectUtil {
    @JvmStatic suspend fun g(dataStore: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
        dataStore.edit(transform)
}
