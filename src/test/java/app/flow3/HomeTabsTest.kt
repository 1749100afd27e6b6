package app.flow3

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.alderex.ui.social.SocialBackend
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import app.party.ui.otherUser
import app.social.ui.openFriendsTab
import app.storage.TokenStore
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.CreateGroupRequest
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
import com.alderex.home.InboxTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import stubs.backend.Friends
import okhttp3.Request

/**
 * Home's tabs as the first commit's HomeScreenContent joins them: the friends tab's nearby and groups, the 我的 tab's
 * log-out; the pages reached through them: the inbox's party invitations, a liker's sheet's 我的邀约.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    private fun tap(text: String) = compose.onAllNodesWithText(text).onLast().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theFriendsTabOpensTheNearbyPage() {
        app.start("13800003601")
        compose.openFriendsTab()
        app.awaitText("还没有酒友")
        compose.onNode(hasContentDescription("附近的人") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("附近的人")
    }

    @Test
    fun aGroupTappedInTheFriendsTabOpensItsChat() {
        app.start("13800003602")
        // A friend who makes a group with me in it.
        val owner = runBlocking {
            val auth = InboxTest.api(null).create(AuthApi::class.java)
            auth.sendSmsCode(SmsRequest("13800003603"))
            auth.login(LoginRequest("13800003603", SignedInApp.server.smsSentTo("13800003603").last(), "dev-3603", "test")).body()!!.data!!
        }
        runBlocking { InboxTest.api(owner.accessToken).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("李四", "11010519491231002X")) }
        Friends.make(SignedInApp.server, app.userId, owner.userInfo!!.id)
        runBlocking { InboxTest.api(owner.accessToken).create(GroupApi::class.java).createGroup(CreateGroupRequest("周六小酌", listOf(app.userId), 0)) }
        compose.openFriendsTab()
        // The friends tab's 酒友群 section is open from the start (a tap on its header closes it).
        app.awaitText("周六小酌")
        compose.onNode(hasText("周六小酌") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.await("the group chat did not open") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theProfileTabsLogOutEndsTheSession() {
        app.start("13800003604")
        tap("我的")
        app.awaitText("退出登录")
        tap("退出登录")
        app.awaitText("获取验证码")
        val tokens = (ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent).provider17.get() as TokenStore
        app.await("the token stayed stored") { runBlocking { tokens.getAccessToken() } == null }
        // The server ended the session too: its token is refused.
        val status = OkHttpClient().newCall(Request.Builder().url(SignedInApp.server.baseUrl() + "api/v1/user/devices").header("Authorization", "Bearer ${app.token}").build()).execute().use { it.code }
        assertEquals(401, status)
    }

    @Test
    fun aSessionEndedElsewhereEndsTheAppsSessionWithoutACrash() {
        app.start("13800003609")
        // Signed out on another device: the server refuses this session's tokens from now on.
        OkHttpClient().newCall(Request.Builder().url(SignedInApp.server.baseUrl() + "api/v1/auth/logout").post(ByteArray(0).toRequestBody())
            .header("Authorization", "Bearer ${app.token}").build()).execute().close()
        // The profile page's loads meet the refused session: the app ends it, and the feed behind reloads into that end.
        tap("我的")
        val context = ApplicationProvider.getApplicationContext<WhereDrunkApp>()
        val tokens = (context.generatedComponent() as ApplicationComponent).provider17.get() as TokenStore
        app.await("the session was not ended") { runBlocking { tokens.getAccessToken() } == null }
        // Back on the feed, its page loads again with the session over.
        tap("首页")
        repeat(20) { compose.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        // The app's crash handler recorded nothing.
        assertEquals(emptyList<String>(), File(context.filesDir, "crash_logs").list().orEmpty().toList())
    }

    @Test
    fun afterASessionEndedElsewhereTheFriendsPageAndTheTabsAUserOpensLoadWithoutACrash() {
        val friend = SocialBackend(SignedInApp.server).User("13800003611")
        val activity = app.start("13800003610")
        Friends.make(SignedInApp.server, app.userId, friend.userId)
        compose.openFriendsTab()
        app.awaitText("酒友3611")
        // Signed out on another device while the friends tab shows: the server refuses this session from now on.
        OkHttpClient().newCall(Request.Builder().url(SignedInApp.server.baseUrl() + "api/v1/auth/logout").post(ByteArray(0).toRequestBody())
            .header("Authorization", "Bearer ${app.token}").build()).execute().close()
        fun settle() = repeat(20) { compose.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        // A list shown (an empty page has none to pull) is pulled to refresh.
        fun pull() { if (compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty()) compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }; settle() }
        // The friend's page, back to the friends tab (which reloads), then the other tabs and my parties, pulled to refresh.
        compose.onNode(hasText("酒友3611") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("登录已过期，请重新登录")
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        pull()
        tap("消息")
        settle()
        tap("我的")
        settle()
        tap("我的酒局")
        settle()
        pull()
        // Back on 我的, its 设备管理: the device list's load fails and the page offers a retry.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        tap("设备管理")
        app.awaitText("加载失败，是否重试？")
        // The app's crash handler recorded nothing.
        val context = ApplicationProvider.getApplicationContext<WhereDrunkApp>()
        assertEquals(emptyList<String>(), File(context.filesDir, "crash_logs").list().orEmpty().toList())
    }

    @Test
    fun theInboxOpensThePartyInvitations() {
        val (hostId, host) = otherUser("13800003605")
        app.start("13800003606")
        Friends.make(SignedInApp.server, app.userId, hostId)
        runBlocking { host.createParty("周日小酌", null, "2030-01-01T20:00:00", 6, 0, null, null, "老地方", null, listOf(app.userId)).getOrThrow() }
        compose.onNode(hasText("\uD83D\uDD14") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("去处理")
        tap("去处理")
        app.awaitText("周日小酌")
        app.awaitText("接受")
    }

    @Test
    fun aLikersSheetOpensMyDrinkingInvitations() {
        app.start("13800003607")
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        val statusId = runBlocking {
            InboxTest.api(app.token).create(StatusApi::class.java).publishStatus(emptyList(), text("小馆 开张"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
        }.body()!!.data!!.statusId
        runBlocking { InboxTest.api(InboxTest.otherUser("13800003608")).create(StatusApi::class.java).likeStatus(statusId) }
        tap("我的")
        app.awaitText("我的动态")
        tap("我的动态")
        app.awaitText("小馆 开张")
        tap("小馆 开张")
        app.awaitText("🗑️ 删除")
        tap("🍻 1 人碰杯")
        // The likers' grid (the first commit's LikerGridItemContent) shows a name's first four characters.
        app.awaitText("酒友36")
        tap("酒友36")
        app.awaitText("我的邀约")
        tap("我的邀约")
        app.awaitText("约酒邀请")
    }
}
