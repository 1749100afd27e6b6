/*
 * Drives the signed-in app under Robolectric and the Compose test clock against a backend server
 * shared by the class, to check the conversation list on the 消息 tab. Most tests sign in a fresh
 * phone number with SignedInApp.start, then call friendSays. That helper has a second user become
 * a friend and send a chat over the WebSocket, so a conversation exists before the tab opens. The
 * UI is driven through semantics nodes found by text or content description. Results are read back
 * on screen, through MessageApi and GroupApi as either user, and from the app's own DAOs taken
 * from ApplicationComponent.
 */
package com.alderex.home

import android.os.Looper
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
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import androidx.test.core.app.ApplicationProvider
import app.cache2.ConversationDao
import app.cache2.GroupCacheDao
import app.component.ApplicationComponent
import app.social.ui.openFriendsTab
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.CreateGroupRequest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Friends
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Home's message tab, the conversation list: a friend's chat shows with its unread count and opens, so does a group's, whose cached copy goes once I am removed; swipe pin, mute, delete; pin and mute from a friend's page; the top bar's menu. */
@RunWith(RobolectricTestRunner::class)
class ConversationListTest {
    /**
     * An empty rule launches no activity of its own; SignedInApp.start supplies the activity that
     * every finder searches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * SignedInApp shares the rule, so its waits and screen reads use the same clock and node tree
     * as the test.
     */
    private val app = SignedInApp(compose)

    /**
     * The backend runs once for the whole class, so each test signs in its own phone numbers to
     * keep its server state apart from the others.
     */
    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * Closes the app after each test so the next test's start begins from nothing.
     */
    @After
    fun end() = app.finish()

    /** A friend of the app's user (phone [phone], nickname 酒友 + its last four digits) who has sent [text] over the chat socket. */
    private fun friendSays(phone: String, text: String): String {
        // A client built with a null token sends no Authorization header, which the SMS and login
        // calls do without.
        val auth = InboxTest.api(null).create(AuthApi::class.java)
        val login = runBlocking {
            auth.sendSmsCode(SmsRequest(phone))
            // The code used is the last SMS the server recorded for this phone. The device id
            // differs per phone. The double bangs make a failed login fail the test at once.
            auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
        }
        val token = login.accessToken
        val friendId = login.userInfo!!.id
        // The friend is verified before sending, as the server takes chat messages from verified
        // users (the same reason the first test verifies the app user before replying).
        runBlocking { InboxTest.api(token).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("李四", "11010519491231002X")) }
        // Makes the two users friends on the server without any request and accept step.
        Friends.make(SignedInApp.server, app.userId, friendId)
        // Counted down by the first frame containing MESSAGE_ACK, so the wait below returns once
        // the server has taken the message.
        val acked = CountDownLatch(1)
        // replace swaps every "http" in the base URL, so http becomes ws and https becomes wss.
        // The path "ws" is appended and the friend's token goes in a Bearer header.
        val socket = OkHttpClient().newWebSocket(
            Request.Builder().url(SignedInApp.server.baseUrl().replace("http", "ws") + "ws").header("Authorization", "Bearer $token").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { if ("MESSAGE_ACK" in text) acked.countDown() }
                // This throws on the listener's thread, not the test's, so the test learns of a
                // failed socket through the latch timing out below.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = throw AssertionError(t)
            })
        // The text is spliced into the JSON as it is, so it must hold no quote or backslash. msgId
        // is "m-" plus the phone, distinct per friend.
        socket.send("""{"type":"CHAT_MESSAGE","msgId":"m-$phone","data":{"receiverId":${app.userId},"content":"$text","messageType":"TEXT"}}""")
        // Waits up to 10 s of real time, not app time.
        assertTrue("the friend's message was not acked", acked.await(10, TimeUnit.SECONDS))
        // 1000 is the WebSocket normal-closure code.
        socket.close(1000, null)
        // Returned so a test can later call the API as the friend.
        return token
    }

    /** The app user's conversations as the stand-in holds them. */
    private fun myConversations(): List<ConversationInfo> =
        runBlocking { InboxTest.api(app.token).create(MessageApi::class.java).conversationDetails("", 20, 0).body()!!.data!!.list }

    /** Moves the clocks on until [done] holds (at most about 30 s of app time). */
    /** Opens the message tab, where the friend [nickname]'s chat shows; swipes its row open. */
    private fun swipeOpen(nickname: String) {
        // The tab label is tapped through its OnClick semantics action rather than a touch.
        compose.onNodeWithText("消息").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText(nickname)
        // The row is the clickable node whose text contains the nickname. substring is needed
        // because the row also shows the message and time.
        compose.onNode(hasText(nickname, substring = true) and hasClickAction()).performTouchInput { swipeLeft() }
        // Five 100 ms steps of the Compose clock, idling the main looper after each, let the swipe
        // settle so the revealed buttons are in place.
        repeat(5) { compose.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun aFriendsChatShowsItsUnreadCountAndItsTapOpensTheChat() {
        app.start("13800009301")
        val sentAt = System.currentTimeMillis()
        val friendToken = friendSays("13800009302", "今晚喝一杯")
        // Both ends of the send are formatted, so the row's HH:mm passes if it matches either. For
        // example, 21:59:59 before and 22:00:00 after give ["21:59", "22:00"], which covers a
        // minute rolling over mid-send.
        val sent = listOf(sentAt, System.currentTimeMillis()).map { SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(it)) }
        // The socket's copy is counted before the tab loads the list (a load that overtakes it counts both: max of the two + 1).
        val stored = (ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent).provider54.get() as ConversationDao
        // getAllConversations is a suspend call, so each poll of app.await runs it in runBlocking.
        app.await("the app did not take the friend's message") { runBlocking { stored.getAllConversations() }.any { it.unreadCount > 0 } }
        compose.onNodeWithText("消息").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("今晚喝一杯")
        // The unread count for the friend's one message.
        app.awaitText("1")
        // The row's time, as the list came from the server, is when the friend sent it, on this device's clock.
        app.await("the row does not show the time the message was sent, $sent") { app.texts().any { it in sent } }

        compose.onNode(hasText("酒友9302", substring = true) and hasClickAction()).performClick()
        // The chat page is known by having an editable text field.
        app.await("the chat did not open") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // The chat is with the friend: a reply (the stand-in takes messages from verified users) reaches them.
        runBlocking { InboxTest.api(app.token).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) }
        compose.onNode(hasSetTextAction()).performTextInput("好啊")
        // The clock is run on after typing so the field's state settles before the send action
        // reads it.
        repeat(5) { compose.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idle() }
        // The IME action on the field sends the message.
        compose.onNode(hasSetTextAction()).performImeAction()
        val friendsChats = InboxTest.api(friendToken).create(MessageApi::class.java)
        app.await("the reply did not reach the friend") {
            // The friend has just this one conversation, so its first row's lastMessage is the
            // reply once it lands.
            runBlocking { friendsChats.conversationDetails("", 20, 0).body()!!.data!!.list.firstOrNull()?.lastMessage } == "好啊"
        }
    }

    @Test
    fun aGroupsRowOpensTheGroupChat() {
        app.start("13800009311")
        val friendToken = friendSays("13800009312", "拉你进群")
        // The friend creates the group with the app user as a member; the server's group event is
        // what makes the row appear.
        runBlocking { InboxTest.api(friendToken).create(GroupApi::class.java).createGroup(CreateGroupRequest("周五酒局", listOf(app.userId), 0)) }
        compose.onNodeWithText("消息").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("周五酒局")
        compose.onNode(hasText("周五酒局", substring = true) and hasClickAction()).performClick()
        // Both conditions are checked so the wait passes only on the group's chat page, whose
        // title is the group name.
        app.await("the group chat did not open") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() && "周五酒局" in app.texts() }
    }

    @Test
    fun aMemberRemovedFromAGroupKeepsNoCachedCopyOfIt() {
        // start returns the activity, kept here for the back presses below.
        val activity = app.start("13800009315")
        val friendToken = friendSays("13800009316", "拉你进群")
        val groups = InboxTest.api(friendToken).create(GroupApi::class.java)
        // createGroup yields the wrapper directly, so data is read without body(); its id is used
        // to query the cache.
        val group = runBlocking { groups.createGroup(CreateGroupRequest("周日酒局", listOf(app.userId), 0)).data!! }
        // The group's details, opened from its chat, are cached (GroupDetailLoader).
        compose.onNodeWithText("消息").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("周日酒局")
        compose.onNode(hasText("周日酒局", substring = true) and hasClickAction()).performClick()
        app.await("the group chat did not open") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // The chat's info action is found by its content description and tapped as a semantics
        // action.
        compose.onNode(hasContentDescription("聊天信息")).performSemanticsAction(SemanticsActions.OnClick)
        // Only the details page shows a text containing "人 · 上限".
        app.await("the details did not show") { app.texts().any { "人 · 上限" in it } }
        // provider67 of the component is cast to GroupCacheDao, the cache the details page writes
        // to.
        val cached = (ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent).provider67.get() as GroupCacheDao
        app.await("the details were not cached") { runBlocking { cached.getByGroupId(group.id) } != null }
        // Back on the message list (an open chat or details page would drop it on its own reload).
        repeat(2) { compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }; app.await("back") { true } }
        // The list is back once the details text is gone, the group row shows and no text field
        // remains.
        app.await("the message list did not come back") { "人 · 上限" !in app.texts().joinToString() && "周日酒局" in app.texts() && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        // The owner removes me: the message list's kick collector (ConversationFlowCollector3) drops the cached group.
        runBlocking { groups.removeMember(group.id, app.userId) }
        // Polls the DAO until the row for this group id is gone.
        app.await("the removed group stayed cached") { runBlocking { cached.getByGroupId(group.id) } == null }
    }

    @Test
    fun aSwipedRowsPinHoldsTheChatPinnedOnTheServer() {
        app.start("13800009303")
        friendSays("13800009304", "周五见")
        swipeOpen("酒友9304")
        // The pin button is one of the actions the swipe revealed, found by its content
        // description.
        compose.onNode(hasContentDescription("置顶") and hasClickAction()).performClick()
        // The confirmation shown once the pin is done.
        app.awaitText("已置顶")
        // The pinned marker that the row now shows.
        app.awaitText("\uD83D\uDCCC 置顶")
        // The user has one conversation, so a single true means it is pinned on the server.
        assertEquals(listOf(true), myConversations().map { it.isPinned })
    }

    @Test
    fun aSwipedRowsMuteSilencesTheChatOnTheServer() {
        app.start("13800009305")
        friendSays("13800009306", "来不来")
        swipeOpen("酒友9306")
        compose.onNode(hasContentDescription("免打扰") and hasClickAction()).performClick()
        app.awaitText("已设为免打扰")
        // One conversation, muted on the server.
        assertEquals(listOf(true), myConversations().map { it.isMuted })
    }

    @Test
    fun aFriendsPagesPinPinsTheChatAndItsMuteMutesIt() {
        app.start("13800009313")
        friendSays("13800009314", "明天呢")
        // The same conversation DAO the first test reads, reached through provider54.
        val stored = (ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent).provider54.get() as ConversationDao
        // single() throws on zero or several rows, so this also checks there is exactly one
        // conversation.
        val row = { runBlocking { stored.getAllConversations() }.single() }
        // Waits for a stored row first, since row() would throw on an empty list.
        app.await("the app did not take the friend's message") { runBlocking { stored.getAllConversations() }.isNotEmpty() }
        compose.openFriendsTab()
        app.awaitText("酒友9314")
        // Opens the friend's page from the friends list.
        compose.onNode(hasText("酒友9314") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("置顶聊天")
        compose.onNode(hasText("置顶聊天") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Both the local row and the server's copy must show the pin.
        app.await("the chat was not pinned") { row().isPinned && myConversations().single().isPinned }
        // Pinning left mute untouched.
        assertEquals(false, row().isMuted)
        compose.onNode(hasText("消息免打扰") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The mute switch on the same page must reach both copies.
        app.await("the chat was not muted") { row().isMuted && myConversations().single().isMuted }
        // Muting kept the earlier pin.
        assertEquals(true, row().isPinned)
    }

    @Test
    fun aSwipedRowsDeleteAsksThenRemovesTheChatHereAndOnTheServer() {
        app.start("13800009307")
        friendSays("13800009308", "喝多了")
        swipeOpen("酒友9308")
        // The delete action asks first; nothing is removed until the dialog is confirmed.
        compose.onNode(hasContentDescription("删除会话") and hasClickAction()).performClick()
        // The dialog names the chat by the friend's nickname.
        app.awaitText("确定要删除「酒友9308」吗？本地消息记录将被清空，服务器上的历史记录仍可同步。")
        // The dialog's confirm button.
        compose.onNode(hasText("删除") and hasClickAction()).performClick()
        // The list's empty state appears once the only chat is gone.
        app.awaitText("暂无会话")
        // The server no longer lists the conversation.
        assertEquals(emptyList<ConversationInfo>(), myConversations())
    }

    @Test
    fun theTopBarsMenuCreatesAGroup() {
        app.start("13800009309")
        compose.onNodeWithText("消息").performSemanticsAction(SemanticsActions.OnClick)
        // The empty state shows this user has no conversations before the menu is used.
        app.awaitText("暂无会话")
        // The top bar's ⊕ opens its menu.
        compose.onNode(hasText("⊕") and hasClickAction()).performClick()
        app.awaitText("创建群聊")
        compose.onNode(hasText("创建群聊") and hasClickAction()).performClick()
        // Text of the page the create-group entry leads to.
        app.awaitText("添加群聊")
    }
}
