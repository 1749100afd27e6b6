/*
 * Drives the chat repository's handling of socket pushes end to end. A second user is made a
 * verified friend through the test backend's APIs and sends frames over their own WebSocket, while
 * the test watches the app's message list and chat screen. friend() logs that user in with the SMS
 * code the backend recorded, verifies them, links them to the app user and opens the socket;
 * conversations() reads either side's list from the server. Each test starts the app with its own
 * phone number and waits for the pushed row before acting on it. The friend's socket is closed
 * with the normal closure code 1000.
 */
package com.alderex.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.cache2.MessageDao
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.CreateGroupRequest
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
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
import stubs.backend.Devices
import stubs.backend.Friends

/** The chat repository's push loops as the user sees them: read receipts, @ mentions, a friend added back. */
@RunWith(RobolectricTestRunner::class)
class ChatPushTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @After
    fun end() = app.finish()

    /** A verified friend of the app's user, with the chat socket open: their token and the socket. */
    private fun friend(phone: String): Pair<String, WebSocket> {
        // Built without a token, since sending the code and logging in come before one exists.
        val auth = InboxTest.api(null).create(AuthApi::class.java)
        val login = runBlocking {
            auth.sendSmsCode(SmsRequest(phone))
            // The code used is the last one the backend recorded as sent to this phone.
            auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
        }
        // The friend passes real-name verification with the new token before the friendship is
        // made.
        runBlocking { InboxTest.api(login.accessToken).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("李四", "11010519491231002X")) }
        Friends.make(SignedInApp.server, app.userId, login.userInfo!!.id)
        val socket = OkHttpClient().newWebSocket(Request.Builder().url(SignedInApp.server.baseUrl().replace("http", "ws") + "ws")
            .header("Authorization", "Bearer ${login.accessToken}").build(), object : WebSocketListener() {})
        return login.accessToken to socket
    }

    private fun conversations(token: String) =
        runBlocking { InboxTest.api(token).create(MessageApi::class.java).conversationDetails("", 20, 0).body()!!.data!!.list }

    private fun openMessageTab(row: String) {
        // Opens the message tab, then waits until some text on screen matches the given row text.
        compose.onNodeWithText("消息").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText(row)
    }

    private fun openChat(nickname: String) {
        compose.onNode(hasText(nickname, substring = true) and hasClickAction()).performClick()
        // The chat counts as open once a node with a set-text action, the input field, exists.
        app.await("the chat did not open") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun myTextReadByTheFriendWhileTheChatIsClosedShowsReadWhenItOpens() {
        app.start("13800009401")
        val (friendToken, socket) = friend("13800009402")
        // The friend's direct message to the app user; its text is the row the message tab is
        // awaited for.
        socket.send("""{"type":"CHAT_MESSAGE","msgId":"r1","data":{"receiverId":${app.userId},"content":"在吗","messageType":"TEXT"}}""")
        openMessageTab("在吗")
        openChat("酒友9402")
        // The app user is verified through the API before typing the reply.
        runBlocking { InboxTest.api(app.token).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) }
        compose.onNode(hasSetTextAction()).performTextInput("在的")
        // The IME action on the field sends the typed text.
        compose.onNode(hasSetTextAction()).performImeAction()
        // Waits until the server lists the reply as the last message of the friend's first
        // conversation.
        app.await("the reply did not reach the friend") { conversations(friendToken).firstOrNull()?.lastMessage == "在的" }
        app.await("my text shows no 发送成功") { compose.onAllNodes(hasContentDescription("发送成功")).fetchSemanticsNodes().isNotEmpty() }
        // Leaves the chat and waits for the list to show the reply, so the receipt below arrives
        // with no chat screen open.
        compose.onNode(hasContentDescription("返回") and hasClickAction()).performClick()
        app.awaitText("在的")

        // The friend's first conversation, the one just used, gives the id the receipt names.
        val chat = conversations(friendToken).first().id
        socket.send("""{"type":"READ_RECEIPT","data":{"conversationId":"$chat"}}""")
        // The receipt comes while the chat is closed: only the repository's loop can store it.
        val stored = (ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent).provider53.get() as MessageDao
        // Polls the stored rows of that conversation until the reply's row has status READ.
        app.await("the receipt was not stored") { runBlocking { stored.findVisibleByConversation(chat, -1) }.any { it.content == "在的" && it.status == "READ" } }
        openChat("酒友9402")
        // The reopened chat must show the read mark taken from the stored status.
        app.await("my text shows no 对方已读") { compose.onAllNodes(hasContentDescription("对方已读")).fetchSemanticsNodes().isNotEmpty() }
        socket.close(1000, null)
    }

    @Test
    fun aGroupMessageThatMentionsMeMarksTheGroupsRow() {
        app.start("13800009411")
        val (friendToken, socket) = friend("13800009412")
        // The friend creates a group that holds the app user, so its row appears in the message
        // tab.
        runBlocking { InboxTest.api(friendToken).create(GroupApi::class.java).createGroup(CreateGroupRequest("周六酒局", listOf(app.userId), 0)) }
        openMessageTab("周六酒局")
        // The group's conversation id comes from the app user's own list, filtered by type GROUP.
        val group = conversations(app.token).first { it.type == "GROUP" }.id
        // The @ notice is pushed only to an open socket (a message sent meanwhile waits for it, the notice does not).
        app.await("the chat socket did not connect") { Devices.online(SignedInApp.server, app.userId) }
        // mentionUserIds carries the app user's id as a string.
        socket.send("""{"type":"CHAT_MESSAGE","msgId":"g1","data":{"conversationId":"$group","content":"@你 来不来","messageType":"TEXT","mentionUserIds":"${app.userId}"}}""")
        // The group's row in the list shows the mention mark.
        app.awaitText("[有人@我]")
        socket.close(1000, null)
    }

    @Test
    fun aFriendWhoDeletedMeAndIsBackLiftsTheRemovedMarkOfOurChat() {
        app.start("13800009421")
        val (friendToken, socket) = friend("13800009422")
        socket.send("""{"type":"CHAT_MESSAGE","msgId":"f1","data":{"receiverId":${app.userId},"content":"改天喝","messageType":"TEXT"}}""")
        openMessageTab("改天喝")
        val friends = InboxTest.api(friendToken).create(SocialApi::class.java)
        // The friend removes the app user, and the chat row then shows the removed mark.
        runBlocking { friends.deleteFriend(app.userId) }
        app.awaitText("对方已将您移除")

        // The friend asks again, and the app user accepts through the API, away from the screen.
        val request = runBlocking { friends.sendFriendRequest(FriendRequestDTO(app.userId, "再加一次")).body()!!.data!!.requestId }
        runBlocking { InboxTest.api(app.token).create(SocialApi::class.java).acceptFriendRequest(request) }
        // The mark must go while the row with the last message stays.
        app.await("the removed mark stayed") { "对方已将您移除" !in app.texts() && "改天喝" in app.texts() }
        socket.close(1000, null)
    }
}
