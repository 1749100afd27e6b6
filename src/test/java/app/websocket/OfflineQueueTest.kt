/*
 * Checks that a text sent while the app's socket keeps failing to reconnect is marked FAILED,
 * turns SENT once the server is back, and reaches the friend exactly once. A second user signs in
 * over the API and is made a friend, and the chat opens through the app's own NavController.
 * api.base.url is then pointed at a closed port and the socket is cancelled, so every reconnect
 * fails. Progress is read from the app's message table, and the friend's offline messages on the
 * server give the final count.
 */
package app.websocket

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.home.InboxTest
import com.alderex.navController
import db.ImRepository
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Friends
import java.net.ServerSocket
import java.net.URLEncoder
import java.time.Duration

/** A text written while the app's socket can't reconnect, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class OfflineQueueTest {
    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)

    @After
    fun end() {
        // Restores api.base.url before anything else, so a failure midway cannot leave the closed
        // port for later tests.
        System.setProperty("api.base.url", SignedInApp.server.baseUrl())
        app.finish()
    }

    /** Moves the app's clocks on in real time, half a second a step, until [done] (at most [seconds]). */
    private fun await(what: String, seconds: Int, done: () -> Boolean) {
        // Takes seconds × 2 steps of 500 ms of app time, each with about 450 ms of real sleep so
        // the socket's threads can work; for example, 90 gives 180 steps, about 90 s of app time
        // and 81 s of sleep.
        for (step in 0 until seconds * 2) {
            if (done()) return
            compose.mainClock.advanceTimeBy(500)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(450)
        }
        throw AssertionError("$what; on screen: ${app.texts()}")
    }

    @Test
    fun aTextQueuedWhileTheSocketReconnectsForMoreThanAMinuteReachesTheFriendOnce() {
        val activity = app.start("13800003501")
        val auth = InboxTest.api(null).create(AuthApi::class.java)
        val friend = runBlocking {
            auth.sendSmsCode(SmsRequest("13800003502"))
            auth.login(LoginRequest("13800003502", SignedInApp.server.smsSentTo("13800003502").last(), "dev-3502", "test")).body()!!.data!!
        }
        val friendId = friend.userInfo!!.id
        Friends.make(SignedInApp.server, app.userId, friendId)
        val conversation = runBlocking {
            InboxTest.api(app.token).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            InboxTest.api(app.token).create(MessageApi::class.java).getOrCreateConversation(friendId).body()!!.data!!.id
        }
        // The name segment of the route is URL-encoded because it holds non-ASCII text; the chat
        // shows it as its title, which the next line waits for.
        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/$friendId/${URLEncoder.encode("酒友3502", "UTF-8")}") }
        app.awaitText("酒友3502")

        // The network goes: the socket drops and each reconnect meets a closed port.
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val socket = component.provider56.get() as WebSocketManager
        val stored = (component.imRepositoryProvider.get() as ImRepository).messageDao
        // Expects exactly one visible message in the conversation, the queued text; single() fails
        // otherwise.
        fun status() = runBlocking { stored.findVisibleByConversation(conversation, -1).single().status }
        // Port 0 picks a free port, and `use` closes it again, so connections to it are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        // Reconnects read api.base.url, so from here each one meets the refused port.
        System.setProperty("api.base.url", "http://localhost:$closedPort/")
        socket.webSocket!!.cancel()
        await("the socket did not start reconnecting", 10) { socket.connectionState.value == ConnectionState.RECONNECTING }

        compose.onNode(hasSetTextAction()).performTextInput("等我十分钟")
        compose.onNode(hasSetTextAction()).performImeAction()
        app.awaitText("等我十分钟")
        // Waits up to 90 s, since the text is expected to fail only after more than a minute of
        // reconnecting.
        await("the queued text was not marked failed after a minute of reconnecting", 90) { status() == "FAILED" }

        // Points reconnects back at the live server, so the socket can come back and the failed
        // text can be retried.
        System.setProperty("api.base.url", SignedInApp.server.baseUrl())
        await("the text stayed failed once the socket was back", 30) { status() == "SENT" }
        Thread.sleep(3_000) // the queue and the retry both run at the reconnect: room for a second copy to arrive
        val received = runBlocking { InboxTest.api(friend.accessToken).create(MessageApi::class.java).getOfflineMessages().body()!!.data!!.list }
        // Exactly one copy must arrive, though both the queue and the retry run at the reconnect.
        assertEquals(listOf("等我十分钟"), received.map { it.content })
    }
}
