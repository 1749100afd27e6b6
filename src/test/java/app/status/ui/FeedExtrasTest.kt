/*
 * Robolectric UI tests that start the signed-in app against the backend the companion object
 * starts once for the whole class. Each test first puts its data on that server directly: signIn
 * logs a phone in through the SMS-code flow, and friendPublishes and publishes post statuses with
 * that user's bearer token. Only then does app.start open the app as a different phone. The tests
 * wait on on-screen text or on the feed's view-model state. Some also drive the Robolectric
 * network shadow, the Compose clock or the app's own dependency graph to force an offline,
 * session-ended or delayed condition.
 */
package app.status.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import com.alderex.data.remote.model.AuthResponse
import com.alderex.SignedInApp
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.test.core.app.ApplicationProvider
import com.alderex.WhereDrunkApp
import java.io.File
import java.time.Duration
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.alderex.navController
import com.alderex.ui.status.FeedViewModel
import org.robolectric.shadows.ShadowNetwork
import app.component.ApplicationComponent
import app.storage.TokenStore
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Campaigns
import stubs.backend.Friends

/** The feed's header and what it shows above its cards: the friends' stories, the campaigns under way and the mood stats. */
@RunWith(RobolectricTestRunner::class)
class FeedExtrasTest {
    /**
     * An empty rule launches no activity itself, so the finders below search whatever the activity
     * returned by app.start composes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new test instance for every test, so each test gets its own SignedInApp, and
     * end finishes it afterwards.
     */
    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    /**
     * Users and statuses made by one test stay on the shared server for the tests after it. For
     * that reason every test here signs in its own phones.
     */
    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * Each send records another code for the phone, and the login takes the last one recorded, so
     * signing the same phone in again uses the newest code. It throws a NullPointerException if
     * the login body or its data is null.
     */
    private fun signIn(phone: String) = runBlocking {
        val auth = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest(phone))
        auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
    }

    /** The friend [friendPhone], made my friend ([myPhone]) before I start, publishes [content] ([visibility] 0 public, 1 friends; a story unless [permanent]). */
    private fun friendPublishes(friendPhone: String, myPhone: String, content: String, visibility: String, permanent: Boolean): AuthResponse {
        val friend = signIn(friendPhone)
        // Signing myPhone in here creates that user on the server, so its id exists for
        // Friends.make before the app is started as that phone.
        Friends.make(SignedInApp.server, friend.userInfo!!.id, signIn(myPhone).userInfo!!.id)
        publishes(friend, content, visibility, permanent)
        return friend
    }

    /** [user] publishes [content] ([visibility] 0 public, 1 friends; a story unless [permanent]). */
    private fun publishes(user: AuthResponse, content: String, visibility: String, permanent: Boolean) {
        // Every request made through this client carries the user's access token as a bearer
        // header.
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${user.accessToken}").build())
        }.build()
        // Each form field of the multipart publish call is sent as a text/plain body.
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        runBlocking {
            // The empty list means no photo parts. The place fields after the content are fixed,
            // and the boolean goes out as the text "true" or "false". The response is not checked.
            Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http).addConverterFactory(GsonConverterFactory.create())
                .build().create(StatusApi::class.java)
                .publishStatus(emptyList(), text(content), text("31.2"), text("121.4"), text("外滩"), text(visibility), text(permanent.toString()))
        }
    }

    @Test
    fun theFriendsTabListsAFriendsOnlyStatus() {
        // Visibility "1" makes the status friends-only. The test expects it under the friends tab
        // but not on the tab shown first.
        friendPublishes("13700003107", "13700003108", "只给 酒友 看", "1", permanent = true)
        app.start("13700003108")
        app.awaitText("酒友动态")
        // The check runs once the friends tab's label is on screen, so the first tab has already
        // rendered without the status.
        assertFalse("只给 酒友 看" in app.texts())
        compose.onNodeWithText("酒友动态").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("只给 酒友 看")
    }

    /**
     * This Robolectric qualifier gives the device an 800dp height for this test only. The story
     * bubble, the campaign banner and the stats are all awaited while the cards are on screen.
     */
    @Test
    @Config(qualifiers = "h800dp")
    fun theFeedShowsAFriendsStoryTheCampaignAndTheMoodStats() {
        // permanent = false makes this status a story, which is what feeds the bubble.
        val friend = friendPublishes("13700003105", "13700003106", "今晚 快闪", "0", permanent = false)
        Campaigns.run(SignedInApp.server, "啤酒节 开幕", "本周末 外滩")
        val activity = app.start("13700003106")
        // The friend's story bubble: the friend's name once more than on the status's cards shown.
        app.await("no story bubble") {
            // Each card shows the nickname once and the content once, so a card alone gives 1
            // against 1. The bubble adds one more nickname, giving 2 > 1.
            app.texts().let { texts -> texts.count { it == friend.userInfo!!.nickname } > texts.count { it == "今晚 快闪" } }
        }
        // The campaign's banner and the mood stats.
        app.awaitText("啤酒节 开幕")
        app.awaitText("人微醺中")
        // The story bubble (the first node with the name) marks the story read, on the server and in the feed, and opens the status.
        val feed = ViewModelProvider(navController(activity).currentBackStackEntry!!.viewModelStore, object : ViewModelProvider.Factory {})[FeedViewModel::class.java]
        // The matcher narrows to nodes that have both the nickname and a click action.
        compose.onAllNodes(hasText(friend.userInfo!!.nickname!!) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("说点什么...")
        // single() fails unless the feed holds exactly one story, which matches the one friend who
        // published a story.
        app.await("the story was not marked read") { feed.feedState.value.stories.single().isRead }
    }

    @Test
    fun anOfflinePullToRefreshTellsThatTheNetworkIsUnavailable() {
        // The public, permanent status shows on another user's feed with no friendship needed, so
        // the feed can be seen loaded before the network drops.
        publishes(signIn("13700003111"), "断网 前 一杯", "0", permanent = true)
        val activity = app.start("13700003112")
        app.awaitText("断网 前 一杯")
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Every network callback registered with the shadowed ConnectivityManager is told that a
        // network was lost, as if the connection had dropped.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(0)) }
        // The list is found as the node with both a scroll-to-index action and a vertical scroll
        // range. A downward swipe on it is the pull gesture.
        compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performTouchInput { swipeDown() }
        app.awaitText("网络不可用，请检查 WiFi 或流量设置")
    }

    @Test
    fun theFeedsNextPageAfterTheSessionEndedElsewhereEndsTheSessionWithoutACrash() {
        val author = signIn("13700003109")
        // The loop publishes statuses numbered 0 to 22. The last one published, number 22, is the
        // text awaited once the app starts.
        repeat(23) { publishes(author, "小酒馆 第${it}晚", "0", permanent = true) }
        app.start("13700003110")
        app.awaitText("小酒馆 第22晚")
        // Signed out on another device: the server refuses this session's tokens from now on.
        OkHttpClient().newCall(Request.Builder().url(SignedInApp.server.baseUrl() + "api/v1/auth/logout").post(ByteArray(0).toRequestBody())
            .header("Authorization", "Bearer ${app.token}").build()).execute().close()
        // Scrolled to the end of the first page: the next page's load meets the refused session.
        compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToIndex(19)
        val context = ApplicationProvider.getApplicationContext<WhereDrunkApp>()
        // The app's own TokenStore comes from the application's generated component. The cast
        // throws if provider17 yields anything else.
        val tokens = (context.generatedComponent() as ApplicationComponent).provider17.get() as TokenStore
        // The session counts as ended once the stored access token reads back as null.
        app.await("the session was not ended") { runBlocking { tokens.getAccessToken() } == null }
        // Twenty rounds of 100 ms on the Compose clock, a looper idle and a 50 ms sleep give about
        // 2 s of screen time and at least 1 s of real time. A late failure has that long to reach
        // the crash handler before the check.
        repeat(20) { compose.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        // The app's crash handler recorded nothing.
        assertEquals(emptyList<String>(), File(context.filesDir, "crash_logs").list().orEmpty().toList())
    }
}
