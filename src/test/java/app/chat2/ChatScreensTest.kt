/*
 * Drives the chat, chat-search and group pages of the signed-in app under Robolectric and checks
 * each result against the backend that SignedInApp starts once for the whole class. Each test
 * signs in with its own phone number, uses friendOf to make fresh friends over Retrofit, then
 * seeds state either through the same APIs or by inserting rows into the local message DAO. It
 * opens a page by navigating the activity's NavController and acts on Compose semantics nodes. It
 * then polls with advance, awaitServer or the app's await helpers until the UI or the server shows
 * the outcome. Every poll moves the Compose clock and drains the main looper, because otherwise
 * nothing the app scheduled would run.
 */
package app.chat2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.navController
import com.alderex.WhereDrunkApp
import com.alderex.data.local.entity.MessageEntity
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
import db.ImRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The chat and group pages from the app's start (signed in, on home). */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {
    /**
     * The backend is shared by every test in the class, so its users and groups persist between
     * tests; each test therefore uses phone numbers that no other test uses, which keeps counts
     * such as single() and getMyGroups().size exact.
     */
    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * An empty compose rule launches no activity itself; app.start creates the activity and
     * attaches it to this rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Built per test instance, so each test gets a fresh SignedInApp bound to this rule; finish in
     * end closes it after every test.
     */
    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()


    /**
     * One tick moves the Compose clock by 100 ms, runs everything queued on the main looper, then
     * sleeps 10 ms of real time so other threads can run. A loop of 300 ticks therefore gives the
     * app about 30 s of clock time.
     */
    private fun advance() {
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** Retrofit to the stand-in as [token]'s user. */
    private fun api(token: String?): Retrofit {
        // The interceptor adds a Bearer header only when a token is given; with null the request
        // goes out unchanged, as the sign-in calls need.
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(if (token == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        // Points at the shared backend's base URL and decodes bodies with Gson, so calls act as
        // that user against the same server the app talks to.
        return Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http).addConverterFactory(GsonConverterFactory.create()).build()
    }

    /** A second user, made the app user's friend; returns its id and token. */
    private fun friendOf(phone: String): Pair<Long, String> = runBlocking {
        // Signs the new user in with no token: it asks for an SMS code, then logs in with the last
        // code the server recorded for that phone.
        val auth = api(null).create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest(phone))
        // The login body must carry data, which holds the new user's profile and access token; the
        // !! makes a failed login fail the test here.
        val login = auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
        // Runs the real-name call as the app's user before that user sends the friend request
        // below.
        api(app.token).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
        // The app's user asks the new user to be a friend, addressed by the id from the login.
        api(app.token).create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(login.userInfo!!.id, "hi"))
        val social = api(login.accessToken).create(SocialApi::class.java)
        // The new user accepts the first request on page 1 (page size 20); it is a fresh account,
        // so the only request there is the one just sent.
        social.acceptFriendRequest(social.getFriendRequests(1, 20).body()!!.data!!.list.first().id)
        // Returns the new user's id and access token, so callers can act as the friend over the
        // API.
        login.userInfo!!.id to login.accessToken
    }

    /**
     * Sends a text through the chat's input and checks on the server, as the friend, that the
     * conversation's last message is that text.
     */
    @Test
    fun aTextSentInTheChatReachesTheFriend() {
        val activity = app.start("13800000824")
        val (friend, friendToken) = friendOf("13800000825")
        // Creates or fetches the one-to-one conversation first, because the chat route needs its
        // id.
        val conversation = runBlocking { api(app.token).create(MessageApi::class.java).getOrCreateConversation(friend).body()!!.data!!.id }

        // The display name is URL-encoded because it fills a path segment of the route.
        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/$friend/${URLEncoder.encode("酒友0825", "UTF-8")}") }
        app.awaitText("酒友0825")
        compose.onNode(hasSetTextAction()).performTextInput("干杯")
        // Five ticks (500 ms of clock) let the typed text reach the input's state before the IME
        // send action reads it.
        repeat(5) { advance() }
        compose.onNode(hasSetTextAction()).performImeAction()
        app.awaitText("干杯")

        val friendsChats = api(friendToken).create(MessageApi::class.java)
        var last: String? = null
        // Polls up to 300 ticks; once last is set the loop body no longer queries, and the
        // remaining steps are empty. If the text never arrives, last stays null and the assertion
        // fails.
        for (step in 0 until 300) if (last == null) {
            advance()
            last = runBlocking { friendsChats.conversationDetails(app.userId.toString(), 20, 0).body()!!.data!!.list.firstOrNull()?.lastMessage }
        }
        assertEquals("干杯", last)
    }

    @Test
    fun aFailedTextTappedInTheChatIsSentAgainAndReachesTheFriend() {
        val activity = app.start("13800000857")
        val (friend, friendToken) = friendOf("13800000858")
        val conversation = runBlocking { api(app.token).create(MessageApi::class.java).getOrCreateConversation(friend).body()!!.data!!.id }
        // Reaches the app's own message DAO through its generated component, so rows can be
        // inserted as if the app had stored them.
        val store = ((ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent)
            .imRepositoryProvider.get() as ImRepository).messageDao
        // Failed an hour ago: too old for the automatic retry on reconnect.
        runBlocking {
            // The status FAILED is what makes the bubble show the retry marker, and the sender is
            // the app's user so the message counts as outgoing. localCreatedAt is 3,600,000 ms, or
            // 60 minutes, before now.
            store.insert(MessageEntity("r1", msgId = "r1", conversationId = conversation, senderId = app.userId, receiverId = friend, content = "等等我",
                messageType = "TEXT", status = "FAILED", createdAt = "", localCreatedAt = System.currentTimeMillis() - 3_600_000))
        }
        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/$friend/${URLEncoder.encode("酒友0858", "UTF-8")}") }
        // Waits for the chat to load the seeded row and show its retry marker before tapping it.
        app.await("the retry did not show") { compose.onAllNodes(hasContentDescription("发送失败，点击重发")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription("发送失败，点击重发").performSemanticsAction(SemanticsActions.OnClick)

        val friendsChats = api(friendToken).create(MessageApi::class.java)
        var last: String? = null
        for (step in 0 until 300) if (last == null) {
            advance()
            last = runBlocking { friendsChats.conversationDetails(app.userId.toString(), 20, 0).body()!!.data!!.list.firstOrNull()?.lastMessage }
        }
        assertEquals("等等我", last)
        // The marker leaving shows the local row's status changed after the resend, not just that
        // the server got the text.
        app.await("the resent text stayed failed") { compose.onAllNodes(hasContentDescription("发送失败，点击重发")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aMessageRecalledFromItsMenuIsRecalledForTheFriend() {
        val activity = app.start("13800000826")
        val (friend, friendToken) = friendOf("13800000827")
        val conversation = runBlocking { api(app.token).create(MessageApi::class.java).getOrCreateConversation(friend).body()!!.data!!.id }
        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/$friend/${URLEncoder.encode("酒友0827", "UTF-8")}") }
        app.awaitText("酒友0827")
        compose.onNode(hasSetTextAction()).performTextInput("说错了")
        repeat(5) { advance() }
        compose.onNode(hasSetTextAction()).performImeAction()
        val bubble = hasText("说错了") and !hasSetTextAction() // not the input, which may still hold it
        app.await("the text was not sent") { compose.onAllNodes(bubble).fetchSemanticsNodes().isNotEmpty() }
        // A recall needs the server's id of the message, which its ACK brings (消息未同步到服务器，无法撤回 before).
        app.await("the text was not acked") { compose.onAllNodes(hasContentDescription("发送成功")).fetchSemanticsNodes().isNotEmpty() }

        // The long press goes to the bubble, not the input, because the matcher excludes nodes
        // with a set-text action.
        compose.onNode(bubble).performSemanticsAction(SemanticsActions.OnLongClick)
        app.awaitText("撤回")
        compose.onNodeWithText("撤回").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("消息已撤回")
        app.awaitText("你撤回了一条消息") // and the bubble leaves my own open chat
        // After the recall notice shows, no bubble with the text may be left in the open chat.
        assertTrue(compose.onAllNodes(bubble).fetchSemanticsNodes().isEmpty())

        val friendsChats = api(friendToken).create(MessageApi::class.java)
        // single() asserts the friend has exactly one conversation; its last message must be the
        // recall notice rather than the text.
        assertEquals("消息已撤回", runBlocking { friendsChats.conversationDetails(app.userId.toString(), 20, 0).body()!!.data!!.list.single().lastMessage })
    }

    @Test
    fun aTextInTheGroupChatReachesTheGroup() {
        val activity = app.start("13800000828")
        val (friend, friendToken) = friendOf("13800000829")
        // The last argument of CreateGroupRequest is 0 here and 1 in the burn-group test.
        val group = runBlocking { api(app.token).create(GroupApi::class.java).createGroup(CreateGroupRequest("周六酒局", listOf(friend), 0)).data!! }
        val mentioned = CountDownLatch(1)
        val friendsSocket = OkHttpClient().newWebSocket(Request.Builder().url(SignedInApp.server.baseUrl().replace("http", "ws") + "ws")
            .header("Authorization", "Bearer $friendToken").build(), object : WebSocketListener() {
            // Any frame whose text contains MENTION_NOTIFY releases the latch; frames of other
            // kinds are ignored.
            override fun onMessage(webSocket: WebSocket, text: String) { if ("MENTION_NOTIFY" in text) mentioned.countDown() }
        })

        compose.runOnUiThread { navController(activity).navigate("group_chat/${group.id}/${URLEncoder.encode(group.name, "UTF-8")}") }
        app.awaitText("周六酒局")
        // @ opens the member picker, whose 所有人 row mentions every member.
        mentionEveryone("都来@")
        // Finds the input by its Send IME action rather than by its text.
        compose.onNode(hasImeAction(ImeAction.Send)).performImeAction()
        // The sent text carries the picked mention inline after the typed @.
        app.awaitText("都来@[@所有人]")

        val friendsChats = api(friendToken).create(MessageApi::class.java)
        var last: String? = null
        for (step in 0 until 300) if (last == null) {
            advance()
            last = runBlocking { friendsChats.conversationDetails("", 20, 0).body()!!.data!!.list.firstOrNull()?.lastMessage }
        }
        assertEquals("都来@[@所有人]", last)
        // Waits up to 10 s of real time for the mention frame.
        assertTrue("the member was not told of the mention", mentioned.await(10, TimeUnit.SECONDS))
        // 1000 is the WebSocket close code for a normal closure.
        friendsSocket.close(1000, null)
    }

    /** Types [text], ending in @, into the chat's input, picks [@所有人] in the sheet it opens and waits for the sheet to close. */
    private fun mentionEveryone(text: String) {
        // Typing the trailing @ is what opens the member sheet, so the 所有人 row appears only after
        // this input.
        compose.onNode(hasSetTextAction()).performTextInput(text)
        app.awaitText("[@所有人]")
        compose.onNodeWithText("[@所有人]").performSemanticsAction(SemanticsActions.OnClick)
        // app.texts() returns the screen's texts; the sheet's title leaving shows the sheet
        // closed, so later input goes to the chat again.
        app.await("the @ sheet stayed open after the pick") { "选择提醒的人" !in app.texts() }
    }

    @Test
    fun searchingTheChatHistoryListsTheMatchingMessages() {
        val activity = app.start("13800000821")
        val store = ((ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent)
            .imRepositoryProvider.get() as ImRepository).messageDao
        runBlocking {
            store.insert(MessageEntity("m1", conversationId = "c9", senderId = 2, receiverId = app.userId, content = "今晚喝啤酒", messageType = "TEXT", createdAt = ""))
            store.insert(MessageEntity("m2", conversationId = "c9", senderId = 2, receiverId = app.userId, content = "明天见", messageType = "TEXT", createdAt = ""))
        }

        // The search route takes only the conversation id, here the seeded c9.
        compose.runOnUiThread { navController(activity).navigate("chat_search/c9") }
        app.awaitText("输入关键词搜索聊天记录")
        compose.onNode(hasSetTextAction()).performTextInput("啤酒")
        app.awaitText("找到 1 条相关记录")
    }

    @Test
    fun aSearchMatchAfterALetterThatLowercasesLongerIsListed() {
        val activity = app.start("13800000860")
        val store = ((ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent)
            .imRepositoryProvider.get() as ImRepository).messageDao
        runBlocking {
            store.insert(MessageEntity("m3", conversationId = "c8", senderId = 2, receiverId = app.userId, content = "İzmir的酒吧", messageType = "TEXT", createdAt = ""))
        }

        compose.runOnUiThread { navController(activity).navigate("chat_search/c8") }
        app.awaitText("输入关键词搜索聊天记录")
        compose.onNode(hasSetTextAction()).performTextInput("酒吧")
        app.awaitText("找到 1 条相关记录")
        app.awaitText("İzmir的酒吧")
    }

    @Test
    fun textTypedAfterSwitchingToVoiceAndBackFollowsTheEarlierText() {
        val activity = app.start("13800000861")
        val (friend, _) = friendOf("13800000862")
        val conversation = runBlocking { api(app.token).create(MessageApi::class.java).getOrCreateConversation(friend).body()!!.data!!.id }

        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/$friend/${URLEncoder.encode("酒友0862", "UTF-8")}") }
        app.awaitText("酒友0862")
        compose.onNode(hasSetTextAction()).performTextInput("干杯")
        compose.onNodeWithContentDescription("切换到语音").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("按住 说话")
        compose.onNodeWithContentDescription("切换到键盘").performSemanticsAction(SemanticsActions.OnClick)
        // The text field is gone while voice mode is up, so this ticks until a set-text node
        // exists again, up to 300 ticks.
        for (step in 0 until 300) if (compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty()) advance()
        compose.onNode(hasSetTextAction()).performTextInput("吧")
        repeat(5) { advance() }
        // Reads the field's current text from its EditableText semantics property, so the check
        // covers the whole field and not only what was typed last.
        assertEquals("干杯吧", compose.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsProperties.EditableText].text)
    }

    @Test
    fun aGroupMadeOnTheCreatePageHasTheChosenFriend() {
        val activity = app.start("13800000822")
        val friend = friendOf("13800000823").first
        val second = friendOf("13800000852").first

        compose.runOnUiThread { navController(activity).navigate("group_create") }
        app.awaitText("添加群聊")
        compose.onNode(hasSetTextAction()).performTextInput("周五酒局")
        app.awaitText("酒友0823")
        compose.onNodeWithText("酒友0823").performSemanticsAction(SemanticsActions.OnClick)
        // The friend list is lazy; scrolling to index 1 brings the second friend's row into the
        // tree so it can be found.
        compose.onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollToIndex) { it(1) }
        app.awaitText("酒友0852")
        compose.onNodeWithText("酒友0852").performSemanticsAction(SemanticsActions.OnClick)
        // The button's count counts only picked friends, so two picks give 2.
        app.awaitText("创建群聊 (2 人)")
        compose.onNodeWithText("创建群聊 (2 人)").performSemanticsAction(SemanticsActions.OnClick)

        // The stand-in holds the group with its owner and the friend.
        val groups = api(app.token).create(GroupApi::class.java)
        var mine = runBlocking { groups.getMyGroups().data!! }
        // Refetches the owner's groups each tick until at least one exists, up to 300 ticks.
        for (step in 0 until 300) if (mine.isEmpty()) { advance(); mine = runBlocking { groups.getMyGroups().data!! } }
        // When no single group exists, the screen's texts become the actual value, so a failure
        // shows what the page displayed.
        assertEquals("周五酒局", mine.singleOrNull()?.name ?: app.texts().toString())
        // The owner is counted as a member alongside both picked friends.
        assertEquals(setOf(app.userId, friend, second), runBlocking { groups.getGroupDetail(mine.single().id).data!! }.members.map { it.userId }.toSet())
    }

    @Test
    fun aUserAtTheNormalGroupQuotaIsOfferedVipInsteadOfANewGroup() {
        val activity = app.start("13800000830")
        val friend = friendOf("13800000831").first
        // A free user may own five normal groups (the stand-in's VIP benefits).
        val groups = api(app.token).create(GroupApi::class.java)
        runBlocking { repeat(5) { groups.createGroup(CreateGroupRequest("局$it", listOf(friend), 0)) } }

        // A second friend is made so the page has two rows to pick, matching the 2-person button
        // below.
        friendOf("13800000853")

        compose.runOnUiThread { navController(activity).navigate("group_create") }
        app.awaitText("酒友0831")
        compose.onNode(hasSetTextAction()).performTextInput("第六个群")
        compose.onNodeWithText("酒友0831").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollToIndex) { it(1) }
        app.awaitText("酒友0853")
        compose.onNodeWithText("酒友0853").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("创建群聊 (2 人)")
        compose.onNodeWithText("创建群聊 (2 人)").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("群聊上限")
        app.awaitText("开通VIP创建更多群聊")
        // Five groups after the refused attempt shows the page did not create the sixth.
        assertEquals(5, runBlocking { groups.getMyGroups().data!! }.size)
    }

    @Test
    fun aBurnGroupChosenOnTheCreatePageIsMadeABurnGroup() {
        val activity = app.start("13800000854")
        friendOf("13800000855")
        friendOf("13800000856")

        compose.runOnUiThread { navController(activity).navigate("group_create") }
        app.awaitText("酒友0855")
        compose.onNode(hasSetTextAction()).performTextInput("密语局")
        compose.onNodeWithText("🔥 密语群").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("酒友0855").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollToIndex) { it(1) }
        app.awaitText("酒友0856")
        compose.onNodeWithText("酒友0856").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("创建群聊 (2 人)")
        compose.onNodeWithText("创建群聊 (2 人)").performSemanticsAction(SemanticsActions.OnClick)

        val groups = api(app.token).create(GroupApi::class.java)
        app.await("no group on the server") { runBlocking { groups.getMyGroups().data!! }.isNotEmpty() }
        // listOf(true) demands exactly one group and that it is a burn group.
        assertEquals(listOf(true), runBlocking { groups.getMyGroups().data!! }.map { it.isBurnGroup })
    }

    @Test
    fun aTextInABurnGroupGoesOutToBurnAfterReading() {
        val activity = app.start("13800000834")
        val (friend, friendToken) = friendOf("13800000835")
        // The last argument is 1 here, against 0 in the normal-group tests.
        val group = runBlocking { api(app.token).create(GroupApi::class.java).createGroup(CreateGroupRequest("密语局", listOf(friend), 1)).data!! }

        compose.runOnUiThread { navController(activity).navigate("group_chat/${group.id}/${URLEncoder.encode(group.name, "UTF-8")}") }
        app.awaitText("密语局")
        // Twenty ticks, 2 s of clock, let the group page settle before typing.
        repeat(20) { advance() }
        compose.onNode(hasSetTextAction()).performTextInput("看完就烧")
        repeat(5) { advance() }
        compose.onNode(hasSetTextAction()).performImeAction()
        app.awaitText("看完就烧")
        // A pick in the @ sheet leaves the group's burn-after-reading on.
        app.awaitText("输入消息...")
        mentionEveryone("今晚集合@")
        compose.onNode(hasSetTextAction()).performImeAction()
        app.awaitText("今晚集合@[@所有人]")

        val friendsChats = api(friendToken).create(MessageApi::class.java)
        // The friend's offline messages are gathered into one list, and each later fetch is
        // appended to it.
        val received = runBlocking { friendsChats.getOfflineMessages().body()!!.data!!.list }.toMutableList()
        // Keeps fetching while either text is still missing, up to 300 ticks.
        for (step in 0 until 300) if (listOf("看完就烧", "今晚集合@[@所有人]").any { text -> received.none { it.content == text } }) {
            advance()
            received += runBlocking { friendsChats.getOfflineMessages().body()!!.data!!.list }
        }
        // single demands exactly one gathered copy of each text; the flag must be true on both.
        assertEquals(true, received.single { it.content == "看完就烧" }.burnAfterRead)
        assertEquals(true, received.single { it.content == "今晚集合@[@所有人]" }.burnAfterRead)
    }

    /** Opens the group's chat, then its details by the header's 聊天信息 button. */
    private fun openGroupDetails(activity: ComponentActivity, groupId: Long, name: String) {
        compose.runOnUiThread { navController(activity).navigate("group_chat/$groupId/${URLEncoder.encode(name, "UTF-8")}") }
        app.awaitText(name)
        compose.onNodeWithContentDescription("聊天信息").performSemanticsAction(SemanticsActions.OnClick)
        app.await("the details did not show") { app.texts().any { "人 · 上限" in it } }
        repeat(10) { advance() }
    }

    /** Scrolls the group's details (drawn lazily) to the row showing [text]. */
    private fun scrollTo(text: String) {
        // The list has at most eight rows (GroupDetailLazyContent); the one holding [text] comes before its end.
        for (index in 0 until 8) {
            // Stops as soon as the text is on screen, so no further scroll happens once the row is
            // drawn.
            if (text in app.texts()) break
            // Each pass scrolls one index further, from 0 up to 7, ticking 300 ms after each.
            compose.onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollToIndex) { it(index) }
            repeat(3) { advance() }
        }
        // If eight scrolls never showed the text, this wait fails the test.
        app.awaitText(text)
    }

    /** Advances until [done] holds on the stand-in (at most about 30 s of app time). */
    private fun awaitServer(done: () -> Boolean) {
        // Stops calling done once it holds; the remaining steps do nothing.
        for (step in 0 until 300) if (!done()) advance()
    }

    @Test
    fun theOwnerRenamesTheGroupFromItsDetails() {
        val activity = app.start("13800000836")
        val friend = friendOf("13800000837").first
        val groups = api(app.token).create(GroupApi::class.java)
        val group = runBlocking { groups.createGroup(CreateGroupRequest("周六酒局", listOf(friend), 0)).data!! }

        openGroupDetails(activity, group.id, group.name)
        // The header line joins the member count, here 2, with the group's maxMembers as the
        // server returned them.
        app.awaitText("2人 · 上限${group.maxMembers}人")
        scrollTo("酒友0837")
        compose.onNodeWithContentDescription("修改群名称").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("确定")
        // Replacement, not input, so the old name in the field is discarded instead of extended.
        compose.onNode(hasSetTextAction()).performTextReplacement("周日酒局")
        repeat(5) { advance() }
        compose.onNodeWithText("确定").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("群名称已修改")
        assertEquals("周日酒局", runBlocking { groups.getGroupDetail(group.id).data!! }.name)
    }

    @Test
    fun theOwnerPostsTheGroupsAnnouncementFromItsDetails() {
        val activity = app.start("13800005120")
        val friend = friendOf("13800005121").first
        val groups = api(app.token).create(GroupApi::class.java)
        val group = runBlocking { groups.createGroup(CreateGroupRequest("公告局", listOf(friend), 0)).data!! }

        openGroupDetails(activity, group.id, group.name)
        app.awaitText("暂无公告")
        compose.onNodeWithContentDescription("编辑群公告").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("发布")
        compose.onNode(hasSetTextAction()).performTextReplacement("周六八点老地方")
        repeat(5) { advance() }
        compose.onNodeWithText("发布").performSemanticsAction(SemanticsActions.OnClick)
        awaitServer { runBlocking { groups.getAnnouncement(group.id).data!! }.content == "周六八点老地方" }
        assertEquals("周六八点老地方", runBlocking { groups.getAnnouncement(group.id).data!! }.content)
    }

    @Test
    fun aMemberRemovedFromTheDetailsNoLongerGetsTheGroupsMessages() {
        val activity = app.start("13800000838")
        val (friend, friendToken) = friendOf("13800000839")
        val groups = api(app.token).create(GroupApi::class.java)
        val group = runBlocking { groups.createGroup(CreateGroupRequest("散场局", listOf(friend), 0)).data!! }

        openGroupDetails(activity, group.id, group.name)
        scrollTo("酒友0839")
        compose.onNodeWithContentDescription("移除成员").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("确定将该成员移出群聊吗？")
        // More than one node may read exactly 移除, so the last one is tapped.
        compose.onAllNodesWithText("移除").onLast().performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("已移除")
        // Only the owner is left on the server.
        assertEquals(listOf(app.userId), runBlocking { groups.getGroupDetail(group.id).data!! }.members.map { it.userId })

        // Back in the group chat, a text reaches the group but not the removed member.
        compose.onNodeWithContentDescription("返回").performSemanticsAction(SemanticsActions.OnClick)
        // Going back returns to the group chat, whose input appears after some ticks.
        for (step in 0 until 300) if (compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty()) advance()
        compose.onNode(hasSetTextAction()).performTextInput("人走了")
        repeat(5) { advance() }
        compose.onNode(hasSetTextAction()).performImeAction()
        val myChats = api(app.token).create(MessageApi::class.java)
        // Polls the owner's conversations until one ends with the new text.
        awaitServer { runBlocking { myChats.conversationDetails("", 20, 0).body()!!.data!!.list }.any { it.lastMessage == "人走了" } }
        assertEquals(true, runBlocking { myChats.conversationDetails("", 20, 0).body()!!.data!!.list }.any { it.lastMessage == "人走了" })
        val friendsChats = runBlocking { api(friendToken).create(MessageApi::class.java).conversationDetails("", 20, 0).body()!!.data!!.list }
        // The removed friend's conversations must not end with the text sent after the removal.
        assertEquals(emptyList<String>(), friendsChats.mapNotNull { it.lastMessage }.filter { it == "人走了" })
    }

    @Test
    fun aMemberLeavesTheGroupFromItsDetails() {
        val activity = app.start("13800000840")
        val (friend, friendToken) = friendOf("13800000841")
        val friendsGroups = api(friendToken).create(GroupApi::class.java)
        val group = runBlocking { friendsGroups.createGroup(CreateGroupRequest("朋友的局", listOf(app.userId), 0)).data!! }

        openGroupDetails(activity, group.id, group.name)
        scrollTo("退出群聊")
        compose.onNodeWithText("退出群聊").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("确定")
        compose.onNodeWithText("确定").performSemanticsAction(SemanticsActions.OnClick)
        // One member left, the owner, shows the leave reached the server.
        awaitServer { runBlocking { friendsGroups.getGroupDetail(group.id).data!! }.members.size == 1 }
        assertEquals(listOf(friend), runBlocking { friendsGroups.getGroupDetail(group.id).data!! }.members.map { it.userId })
    }

    @Test
    fun theOwnerDissolvesTheGroupFromItsDetails() {
        val activity = app.start("13800000842")
        val friend = friendOf("13800000843").first
        val groups = api(app.token).create(GroupApi::class.java)
        val group = runBlocking { groups.createGroup(CreateGroupRequest("最后一局", listOf(friend), 0)).data!! }

        openGroupDetails(activity, group.id, group.name)
        // The details list (header, announcement, party entries, members, exit) draws its last row lazily.
        scrollTo("解散群聊")
        compose.onNodeWithText("解散群聊").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("确定")
        compose.onNodeWithText("确定").performSemanticsAction(SemanticsActions.OnClick)
        awaitServer { runBlocking { groups.getMyGroups().data!! }.isEmpty() }
        assertEquals(emptyList<Any>(), runBlocking { groups.getMyGroups().data!! })
    }

    /** Ticks the invite sheet's box beside the friend [name] (the sheet's rows hold one box and one name each, in order). */
    private fun pick(name: String) {
        // Matches every node under a dialog whose text contains 酒友, giving the sheet's name rows
        // in order.
        val names = compose.onAllNodes(hasAnyAncestor(isDialog()) and hasText("酒友", substring = true)).fetchSemanticsNodes()
        // Nodes without a Text property count as having no text; the index is -1 when no row has
        // the name.
        val row = names.indexOfFirst { name in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }
        // The same index selects the box among every checkbox node on screen, so it relies on
        // boxes and names lining up one to one.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox))[row].performSemanticsAction(SemanticsActions.OnClick)
        repeat(5) { advance() }
    }

    @Test
    fun aFriendInvitedFromTheDetailsJoinsTheGroup() {
        val activity = app.start("13800000844")
        val first = friendOf("13800000845").first
        val second = friendOf("13800000846").first
        val groups = api(app.token).create(GroupApi::class.java)
        val group = runBlocking { groups.createGroup(CreateGroupRequest("加人局", listOf(first), 0)).data!! }

        openGroupDetails(activity, group.id, group.name)
        scrollTo("邀请成员")
        compose.onNodeWithText("邀请成员").performSemanticsAction(SemanticsActions.OnClick)
        // The invite sheet names each friend who is not yet a member as the friend rows do, not by id.
        app.awaitText("酒友0846")
        // No text on screen may contain the boozefriend_ prefix.
        assertTrue(app.texts().none { "boozefriend_" in it })
        pick("酒友0846")
        // The button's count reflects the one ticked friend.
        compose.onNodeWithText("确认邀请(1)").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("邀请成功")
        assertEquals(setOf(app.userId, first, second), runBlocking { groups.getGroupDetail(group.id).data!! }.members.map { it.userId }.toSet())
    }

    @Test
    fun theDetailsInviteUpToTheFreeMemberCapThenOfferVip() {
        val activity = app.start("13800005110")
        // A free owner's group holds at most 50 (the stand-in's VIP benefits): the owner and 48 friends, then two more offered.
        val members = (0 until 48).map { friendOf("138000052%02d".format(it)).first }
        friendOf("13800005111")
        friendOf("13800005112")
        val groups = api(app.token).create(GroupApi::class.java)
        // 48 friends plus the owner make 49 members.
        val group = runBlocking { groups.createGroup(CreateGroupRequest("满员局", members, 0)).data!! }

        openGroupDetails(activity, group.id, group.name)
        // Two more would pass the cap: VIP is offered and nobody joins.
        scrollTo("邀请成员")
        compose.onNodeWithText("邀请成员").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("酒友5111")
        pick("酒友5111")
        pick("酒友5112")
        // Adding two would make 51, over the 50 cap, so the VIP offer must appear.
        compose.onNodeWithText("确认邀请(2)").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("开通VIP邀请更多成员")
        compose.onNodeWithText("取消").performSemanticsAction(SemanticsActions.OnClick)
        // Still 49 after the offer is cancelled: nobody joined.
        assertEquals(49, runBlocking { groups.getGroupDetail(group.id).data!! }.members.size)
        // One more fills it (the refused picks stay chosen: the second's box drops it), and a full group offers no more
        // invites (GroupMemberCountHeader).
        scrollTo("邀请成员")
        compose.onNodeWithText("邀请成员").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("酒友5112")
        // The box is tapped again, so only 酒友5111 stays chosen and the button reads (1).
        pick("酒友5112")
        compose.onNodeWithText("确认邀请(1)").performSemanticsAction(SemanticsActions.OnClick)
        // 49 plus the one invited gives 50.
        app.awaitText("群成员（50）")
        app.await("the full group still offers 邀请成员") { "邀请成员" !in app.texts() }
        assertEquals(50, runBlocking { groups.getGroupDetail(group.id).data!! }.members.size)
    }

    @Test
    fun theOwnerSetsTheGroupAvatarFromTheDetails() {
        val activity = app.start("13800005101")
        val friend = friendOf("13800005102").first
        val groups = api(app.token).create(GroupApi::class.java)
        val group = runBlocking { groups.createGroup(CreateGroupRequest("头像局", listOf(friend), 0)).data!! }
        // Writes a 64×64 PNG into the activity's files dir so a file Uri can be returned as the
        // pick.
        val picture = File(activity.filesDir, "group.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        openGroupDetails(activity, group.id, group.name)
        compose.onNodeWithContentDescription("群头像").performSemanticsAction(SemanticsActions.OnClick)
        // Robolectric records the activity started for a result, which here must be a GET_CONTENT
        // picker.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Delivers the picked file's Uri back to the same request, as a real picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        app.awaitText("群头像已更新")
        assertEquals(true, runBlocking { groups.getGroupDetail(group.id).data!! }.avatarUrl?.isNotEmpty())
    }

    @Test
    fun aMessageForwardedFromItsMenuReachesTheChosenFriend() {
        val activity = app.start("13800000847")
        val (friend, friendToken) = friendOf("13800000848")
        // Only the third user's token is needed; that user is the forward target.
        val otherToken = friendOf("13800000849").second
        val conversation = runBlocking { api(app.token).create(MessageApi::class.java).getOrCreateConversation(friend).body()!!.data!!.id }
        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/$friend/${URLEncoder.encode("酒友0848", "UTF-8")}") }
        app.awaitText("酒友0848")
        compose.onNode(hasSetTextAction()).performTextInput("老地方见")
        repeat(5) { advance() }
        compose.onNode(hasSetTextAction()).performImeAction()
        // The message is forwarded by its server id, which the stand-in's ack brings.
        val friendsChats = api(friendToken).create(MessageApi::class.java)
        // The friend seeing a conversation shows the text reached the server, and the extra ticks
        // give the app time to take in the ack.
        awaitServer { runBlocking { friendsChats.conversationDetails("", 20, 0).body()!!.data!!.list }.isNotEmpty() }
        repeat(20) { advance() }

        compose.onNode(hasText("老地方见") and !hasSetTextAction()).performSemanticsAction(SemanticsActions.OnLongClick)
        app.awaitText("转发")
        compose.onNodeWithText("转发").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("酒友0849")
        compose.onNodeWithText("酒友0849").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("确定转发给酒友0849吗？")
        // onNodeWithText needs exactly one match, so this tap lands on the dialog's 转发 only once
        // the menu's item has left the tree.
        compose.onNodeWithText("转发").performSemanticsAction(SemanticsActions.OnClick)
        val othersChats = api(otherToken).create(MessageApi::class.java)
        awaitServer { runBlocking { othersChats.conversationDetails("", 20, 0).body()!!.data!!.list }.isNotEmpty() }
        val received = runBlocking { othersChats.conversationDetails("", 20, 0).body()!!.data!!.list.single() }
        // The third user's single conversation must name the app's user as its target and end with
        // the forwarded text.
        assertEquals("老地方见" to app.userId, received.lastMessage to received.targetUserId)
    }

    @Test
    fun aVideoMessageTappedInTheChatOpensThePlayer() {
        val activity = app.start("13800000850")
        val friend = friendOf("13800000851").first
        val conversation = runBlocking { api(app.token).create(MessageApi::class.java).getOrCreateConversation(friend).body()!!.data!!.id }
        val store = ((ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent)
            .imRepositoryProvider.get() as ImRepository).messageDao
        runBlocking {
            // The sender is the friend, so the bubble is incoming; the media URL points at a file
            // path on the shared backend.
            store.insert(MessageEntity("v1", msgId = "901", conversationId = conversation, senderId = friend, receiverId = app.userId, content = "",
                messageType = "VIDEO", mediaUrl = SignedInApp.server.baseUrl() + "files/party.mp4", createdAt = ""))
        }
        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/$friend/${URLEncoder.encode("酒友0851", "UTF-8")}") }
        app.awaitMediaBubble()
        compose.onNode(app.mediaBubble).performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("视频")
        // The route is the pattern the destination was registered with, not the filled-in path.
        assertEquals("video_player/{videoUrl}?messageId={messageId}&savePermission={savePermission}", navController(activity).currentDestination?.route)
        // The argument arrives decoded, equal to the seeded media URL.
        assertEquals(SignedInApp.server.baseUrl() + "files/party.mp4", navController(activity).currentBackStackEntry?.arguments?.getString("videoUrl"))
    }
}
