package app.chat2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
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
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URLEncoder

/** The chat and group pages from the app's start (signed in, on home). */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {
    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    /** The app's own NavController: NavHost hands it the activity's lifecycle, whose observers hold it. */
    private fun navController(activity: ComponentActivity): NavHostController {
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(activity.lifecycle)
        @Suppress("UNCHECKED_CAST")
        val observer = (observers as Iterable<Map.Entry<Any, Any>>).map { it.key }.first { it.javaClass.name.startsWith("androidx.navigation.NavController") }
        val field = observer.javaClass.declaredFields.first { NavController::class.java.isAssignableFrom(it.type) }.apply { isAccessible = true }
        return field.get(observer) as NavHostController
    }

    private fun advance() {
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** Retrofit to the stand-in as [token]'s user. */
    private fun api(token: String?): Retrofit {
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(if (token == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http).addConverterFactory(GsonConverterFactory.create()).build()
    }

    /** A second user, made the app user's friend; returns its id and token. */
    private fun friendOf(phone: String): Pair<Long, String> = runBlocking {
        val auth = api(null).create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest(phone))
        val login = auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
        api(app.token).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
        api(app.token).create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(login.userInfo!!.id, "hi"))
        val social = api(login.accessToken).create(SocialApi::class.java)
        social.acceptFriendRequest(social.getFriendRequests(1, 20).body()!!.data!!.list.first().id)
        login.userInfo!!.id to login.accessToken
    }

    @Test
    fun aTextSentInTheChatReachesTheFriend() {
        val activity = app.start("13800000824")
        val (friend, friendToken) = friendOf("13800000825")
        val conversation = runBlocking { api(app.token).create(MessageApi::class.java).getOrCreateConversation(friend).body()!!.data!!.id }

        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/$friend/${URLEncoder.encode("酒友0825", "UTF-8")}") }
        app.awaitText("酒友0825")
        compose.onNode(hasSetTextAction()).performTextInput("干杯")
        repeat(5) { advance() }
        compose.onNode(hasSetTextAction()).performImeAction()
        app.awaitText("干杯")

        val friendsChats = api(friendToken).create(MessageApi::class.java)
        var last: String? = null
        for (step in 0 until 300) if (last == null) {
            advance()
            last = runBlocking { friendsChats.conversationDetails(app.userId.toString(), 20, 0).body()!!.data!!.list.firstOrNull()?.lastMessage }
        }
        assertEquals("干杯", last)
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
        app.awaitText("说错了")

        compose.onNodeWithText("说错了").performSemanticsAction(SemanticsActions.OnLongClick)
        app.awaitText("撤回")
        compose.onNodeWithText("撤回").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("消息已撤回")

        val friendsChats = api(friendToken).create(MessageApi::class.java)
        assertEquals("消息已撤回", runBlocking { friendsChats.conversationDetails(app.userId.toString(), 20, 0).body()!!.data!!.list.single().lastMessage })
    }

    @Test
    fun aTextInTheGroupChatReachesTheGroup() {
        val activity = app.start("13800000828")
        val (friend, friendToken) = friendOf("13800000829")
        val group = runBlocking { api(app.token).create(GroupApi::class.java).createGroup(CreateGroupRequest("周六酒局", listOf(friend), 0)).data!! }

        compose.runOnUiThread { navController(activity).navigate("group_chat/${group.id}/${URLEncoder.encode(group.name, "UTF-8")}") }
        app.awaitText("周六酒局")
        compose.onNode(hasSetTextAction()).performTextInput("都来")
        repeat(5) { advance() }
        compose.onNode(hasSetTextAction()).performImeAction()
        app.awaitText("都来")

        val friendsChats = api(friendToken).create(MessageApi::class.java)
        var last: String? = null
        for (step in 0 until 300) if (last == null) {
            advance()
            last = runBlocking { friendsChats.conversationDetails("", 20, 0).body()!!.data!!.list.firstOrNull()?.lastMessage }
        }
        assertEquals("都来", last)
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

        compose.runOnUiThread { navController(activity).navigate("chat_search/c9") }
        app.awaitText("输入关键词搜索聊天记录")
        compose.onNode(hasSetTextAction()).performTextInput("啤酒")
        app.awaitText("找到 1 条相关记录")
    }

    @Test
    fun aGroupMadeOnTheCreatePageHasTheChosenFriend() {
        val activity = app.start("13800000822")
        val friend = friendOf("13800000823").first

        compose.runOnUiThread { navController(activity).navigate("group_create") }
        app.awaitText("添加群聊")
        compose.onNode(hasSetTextAction()).performTextInput("周五酒局")
        app.awaitText("酒友0823")
        compose.onNodeWithText("酒友0823").performSemanticsAction(SemanticsActions.OnClick)
        repeat(5) { advance() }
        compose.onNodeWithText("创建群").performSemanticsAction(SemanticsActions.OnClick)

        // The stand-in holds the group with its owner and the friend.
        val groups = api(app.token).create(GroupApi::class.java)
        var mine = runBlocking { groups.getMyGroups().data!! }
        for (step in 0 until 300) if (mine.isEmpty()) { advance(); mine = runBlocking { groups.getMyGroups().data!! } }
        assertEquals("周五酒局", mine.singleOrNull()?.name ?: app.texts().toString())
        assertEquals(setOf(app.userId, friend), runBlocking { groups.getGroupDetail(mine.single().id).data!! }.members.map { it.userId }.toSet())
    }

    @Test
    fun aUserAtTheNormalGroupQuotaIsOfferedVipInsteadOfANewGroup() {
        val activity = app.start("13800000830")
        val friend = friendOf("13800000831").first
        // A free user may own five normal groups (the stand-in's VIP benefits).
        val groups = api(app.token).create(GroupApi::class.java)
        runBlocking { repeat(5) { groups.createGroup(CreateGroupRequest("局$it", listOf(friend), 0)) } }

        compose.runOnUiThread { navController(activity).navigate("group_create") }
        app.awaitText("酒友0831")
        compose.onNode(hasSetTextAction()).performTextInput("第六个群")
        compose.onNodeWithText("酒友0831").performSemanticsAction(SemanticsActions.OnClick)
        repeat(5) { advance() }
        compose.onNodeWithText("创建群").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("群聊上限")
        app.awaitText("开通VIP创建更多群聊")
        assertEquals(5, runBlocking { groups.getMyGroups().data!! }.size)
    }

    @Test
    fun aTextInABurnGroupGoesOutToBurnAfterReading() {
        val activity = app.start("13800000834")
        val (friend, friendToken) = friendOf("13800000835")
        val group = runBlocking { api(app.token).create(GroupApi::class.java).createGroup(CreateGroupRequest("密语局", listOf(friend), 1)).data!! }

        compose.runOnUiThread { navController(activity).navigate("group_chat/${group.id}/${URLEncoder.encode(group.name, "UTF-8")}") }
        app.awaitText("密语局")
        repeat(20) { advance() }
        compose.onNode(hasSetTextAction()).performTextInput("看完就烧")
        repeat(5) { advance() }
        compose.onNode(hasSetTextAction()).performImeAction()
        app.awaitText("看完就烧")

        val friendsChats = api(friendToken).create(MessageApi::class.java)
        val received = runBlocking { friendsChats.getOfflineMessages().body()!!.data!!.list }.toMutableList()
        for (step in 0 until 300) if (received.none { it.content == "看完就烧" }) {
            advance()
            received += runBlocking { friendsChats.getOfflineMessages().body()!!.data!!.list }
        }
        assertEquals(true, received.single { it.content == "看完就烧" }.burnAfterRead)
    }
}
