/*
 * Saves a full session, then overwrites only the access token and expiry, reads the result from a
 * third store over the same preferences file, and clears it. It runs on the plain JVM with no
 * Robolectric runner, and each withStore opens and closes its own DataStore, so the file is the
 * only thing shared between steps.
 */
package app.storage

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class TokenStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** Runs block on a TokenStore over the one preferences file, then closes that DataStore. */
    private fun <T> withStore(file: File, block: suspend (TokenStore) -> T): T {
        val job = SupervisorJob()
        // The file lambda returns the same file each time, so every store reads what the previous
        // one wrote.
        val dataStore = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) { file }
        return runBlocking {
            try {
                block(TokenStore(dataStore))
            } finally {
                job.cancelAndJoin()
            }
        }
    }

    @Test
    fun sessionSurvivesANewStoreAndARefreshKeepsTheOldRefreshToken() {
        val file = File(folder.root, "settings.preferences_pb")
        withStore(file) { it.saveSession("access-1", "refresh-1", 42L, "2030-01-01T00:00:00") }
        // saveUserSession gets a new access token and expiry; the checks below show that the
        // refresh token and user id 42 from the first save survive it.
        withStore(file) { it.saveUserSession("access-2", "2030-01-02T00:00:00", null) }
        withStore(file) { store ->
            assertEquals("access-2", store.getAccessToken())
            assertEquals("refresh-1", store.getRefreshToken())
            assertEquals(42L, store.getUserId())
            // dataFlow emits true while this session is saved.
            assertTrue(store.dataFlow.first())
            store.clear()
            // After clear() no token is left.
            assertEquals(null, store.getToken())
        }
    }
}
