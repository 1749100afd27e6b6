/*
 * Passes a VIP_DECORATION_RESET message straight to the app's MessageDispatcher and checks its two
 * effects: the decoration_cache table is emptied, and ProfileRepository's expiryFlow replays the
 * server's level 0. The app is started signed in so that the dispatcher, database and repository
 * are the very instances the app's component holds.
 */
package app.websocket

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.chat.ProfileRepository
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.local.AppDatabase
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server's VIP pushes as the app's dispatcher takes them, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MessageDispatcherTest {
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
    fun aDecorationResetEmptiesTheDecorationCacheAndTakesTheServersVipLevel() {
        app.start("13800003521")
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val db = (component.provider4.get() as AppDatabase).openHelper.writableDatabase
        // A row goes in first, so an empty table afterwards shows that the dispatch cleared it;
        // the eight values follow the table's column order.
        db.execSQL("INSERT INTO decoration_cache VALUES(9001, '金色气泡', NULL, NULL, NULL, 2, 0, 0)")
        val vip = component.provider35.get() as ProfileRepository
        val dispatcher = component.provider55.get() as MessageDispatcher

        val frame = JsonObject().apply { addProperty("content", "会员已到期，装扮已重置") }
        runBlocking { dispatcher.dispatch(WsMessage("VIP_DECORATION_RESET", data = frame)) }

        // Polls with the app's clocks advancing, because the effects may land after dispatch
        // returns; the replayCache check wants exactly one cached value, 0.
        app.await("the decoration cache was not emptied or the server's level (0) not taken") {
            db.query("SELECT COUNT(*) FROM decoration_cache").use { it.moveToFirst(); it.getInt(0) } == 0 &&
                vip.expiryFlow.replayCache == listOf(0)
        }
    }
}
