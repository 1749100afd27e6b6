/*
 * Checks that signing in as a second account clears the first account's rows from six local cache
 * tables. The first account signs in through the app, one row keyed 9001 goes into each table
 * directly through the app's own database, and the second sign-in runs through AuthRepository on a
 * background thread while the app keeps running. Afterwards each table is queried for key 9001,
 * and any table still holding it fails the test.
 */
package app.cache

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.chat.AuthRepository
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.local.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** What a sign-in leaves of the previous account's cache, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class CacheCleanupManagerTest {
    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    @Test
    fun signingInAsAnotherAccountEmptiesThePreviousAccountsCacheTables() {
        app.start("13800003511")
        // The database and AuthRepository come from the app's own component, so the rows are
        // written where the app's sign-in acts on them.
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val db = (component.provider4.get() as AppDatabase).openHelper.writableDatabase
        // One row of the first account in each table, by its key column.
        val rows = mapOf(
            "friend_requests" to "id" to "9001, 7, NULL, NULL, NULL, 0, '', 0",
            "party_cache" to "partyId" to "9001, NULL, NULL, NULL, NULL, 0, 7, NULL, NULL, 0, 0, NULL, 'mine', 0",
            "invitation_cache" to "invitationId" to "9001, 7, NULL, NULL, 8, NULL, NULL, 0, NULL, NULL, 0, NULL, NULL, NULL, NULL, 0",
            "users" to "id" to "'9001', '13800003511', NULL, NULL, NULL, NULL, 0, '', 0",
            "footprint_cache" to "statusId" to "9001, NULL, NULL, '', '', '', 0",
            "user_profile_cache" to "userId" to "9001, '旧账号', NULL, NULL, NULL, NULL, NULL, 0, 0, 0",
        )
        // Each map key is itself a Pair of table and key column, because a to b to c nests as (a
        // to b) to c, so table.first is the table name; the values are positional and must match
        // the table's column count and order.
        rows.forEach { (table, values) -> db.execSQL("INSERT INTO ${table.first} VALUES($values)") }

        // The sign-in runs off the main thread, as the login screen's does, while the app's main looper goes on.
        val auth = component.provider62.get() as AuthRepository
        val signIn = thread {
            runBlocking {
                auth.sendSmsCode("13800003512").getOrThrow()
                auth.login("13800003512", SignedInApp.server.smsSentTo("13800003512").last()).getOrThrow()
            }
        }
        // The thread ends once both calls return or one of them throws from getOrThrow.
        app.await("the second account's sign-in did not end") { !signIn.isAlive }

        // Keeps the (table, key) pairs whose table still has a row with key 9001, so a failure
        // names the tables that were not emptied.
        val left = rows.keys.filter { (table, key) ->
            db.query("SELECT COUNT(*) FROM $table WHERE $key = 9001").use { it.moveToFirst(); it.getInt(0) } > 0
        }
        assertEquals(emptyList<Pair<String, String>>(), left)
    }
}
