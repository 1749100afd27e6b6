/*
 * Writes two settings through one SettingsStore, then opens a fresh DataStore over the same file
 * to check that they persisted and that settings never written read their defaults. withStore
 * gives each store its own scope and ends it before returning, so only one DataStore is live on
 * the file at a time.
 */
package app.storage

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.theme.DrinkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Under Robolectric: the store's Android calls (Log, Build) must not reach the plain JVM, where they would break every later test. */
@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun <T> withStore(file: File, block: suspend (SettingsStore) -> T): T {
        val job = SupervisorJob()
        // DataStore refuses a second active instance on the same file, so each store gets its own
        // SupervisorJob, which is ended in finally.
        val dataStore = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) { file }
        return runBlocking {
            try {
                block(SettingsStore(dataStore))
            } finally {
                // Joining waits for the DataStore scope to finish, so the next withStore on this
                // file can open it.
                job.cancelAndJoin()
            }
        }
    }

    @Test
    fun switchesAndPaletteSurviveANewStoreAndUnsetOnesKeepTheirDefaults() {
        val file = File(folder.root, "settings.preferences_pb")
        withStore(file) { store ->
            store.setNotificationSound(false)
            store.setAppThemeType(DrinkType.BEER)
        }
        withStore(file) { store ->
            assertEquals(false, store.notificationSoundFlow.first())
            assertEquals(DrinkType.BEER, store.settingsFlow.first())
            // Never set, so the defaults show: vibration true and theme mode 2.
            assertEquals(true, store.notificationVibrateFlow.first())
            assertEquals(2, store.themeModeFlow.first())
        }
    }
}
