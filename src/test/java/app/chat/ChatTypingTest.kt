/*
 * Drives the signed-in app's Compose UI under Robolectric while a second user talks to the same
 * backend over a raw OkHttp WebSocket. The backend is started once per class, and each test starts
 * the app with its own phone number. chatWithFriend logs the second user in over HTTP, verifies
 * them and makes the two users friends. It then opens the socket, sends a chat message so the
 * conversation appears in the message tab, and opens that chat. Frames the friend's socket
 * receives pile up in frames: the first test searches them for TYPING, and the second sends TYPING
 * the other way and watches the title notice appear and go.
 */
package app.chat

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.alderex.SignedInApp
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
import com.alderex.home.InboxTest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Friends
import java.util.concurrent.CopyOnWriteArrayList

/** The typing indicator of a one-to-one chat, both ways, with the friend's client on the stand-in's socket. */
@RunWith(RobolectricTestRunner::class)
class ChatTypingTest {
    companion object {
        /**
         * All tests share SignedInApp.server, so each test uses phone numbers no other test uses
         * (9801 to 9804) to keep users from colliding.
         */
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)
    private lateinit var socket: WebSocket
    /**
     * onMessage runs on OkHttp's socket reader thread while the test thread iterates the list
     * inside await, so a copy-on-write list lets both touch it without a
     * ConcurrentModificationException.
     */
    private val frames = CopyOnWriteArrayList<String>()

    @After
    fun end() {
        // socket is lateinit and only chatWithFriend sets it, so this teardown assumes every test
        // reached that call; 1000 is the WebSocket normal-closure code.
        socket.close(1000, null)
        app.finish()
    }

    /** A friend (phone [phone]) on the chat socket says 在吗; I open our chat from the message tab. Returns the friend's id. */
    private fun chatWithFriend(phone: String): Long {
        val auth = InboxTest.api(null).create(AuthApi::class.java)
        val login = runBlocking {
            auth.sendSmsCode(SmsRequest(phone))
            // The SMS code is read back from the server's record of codes sent to this phone;
            // last() takes the newest, which is the one requested just above.
            auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
        }
        // The friend is verified before the socket sends the chat message below.
        runBlocking { InboxTest.api(login.accessToken).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("李四", "11010519491231002X")) }
        Friends.make(SignedInApp.server, app.userId, login.userInfo!!.id)
        socket = OkHttpClient().newWebSocket(Request.Builder().url(SignedInApp.server.baseUrl().replace("http", "ws") + "ws")
            .header("Authorization", "Bearer ${login.accessToken}").build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { frames += text }
        })
        // receiverId is the app's user, so the message lands in their inbox, and msgId carries the
        // phone so each test's id differs.
        socket.send("""{"type":"CHAT_MESSAGE","msgId":"t-$phone","data":{"receiverId":${app.userId},"content":"在吗","messageType":"TEXT"}}""")
        compose.onNodeWithText("消息").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("在吗")
        // The list row shows the friend as 酒友 plus the phone's last four digits, e.g. 13800009802
        // gives 酒友9802; requiring a click action picks the row rather than plain text.
        compose.onNode(hasText("酒友" + phone.takeLast(4), substring = true) and hasClickAction()).performClick()
        // A node that accepts text input only exists once the chat screen is shown, so its
        // presence marks the chat as open.
        app.await("the chat did not open") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        return login.userInfo!!.id
    }

    @Test
    fun typingInTheChatTellsTheFriend() {
        app.start("13800009801")
        chatWithFriend("13800009802")

        // onNode needs exactly one matching node, so this also checks that the chat has a single
        // input field.
        compose.onNode(hasSetTextAction()).performTextInput("马上到")

        // Matching substrings of the raw JSON frame does not depend on field order; the userId
        // must be the app user's, so the frame reports who is typing.
        app.await("the friend got no TYPING") { frames.any { "\"TYPING\"" in it && "\"userId\":${app.userId}" in it } }
    }

    @Test
    fun theFriendTypingShowsUnderTheTitleForThreeSeconds() {
        app.start("13800009803")
        chatWithFriend("13800009804")

        // The TYPING frame carries no msgId and names the app user as receiver, as the friend's
        // client would send it.
        socket.send("""{"type":"TYPING","data":{"receiverId":${app.userId}}}""")

        app.awaitText("对方正在输入...")
        // await polls until the notice leaves the screen texts, so the test checks that it appears
        // and later disappears, not how long it stayed.
        app.await("the typing notice stayed") { "对方正在输入..." !in app.texts() }
    }
}
