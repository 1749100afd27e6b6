/*
 * Checks the friend-request inbox opened from the feed's bell, its accept actions, and how an
 * appeal's verdict reads in notifications. Each test sets up server state through the API as other
 * users, drives the app's UI, and reads the result back through the API as the app user. The
 * companion's api and otherUser are also called by ConversationListTest for its own server calls.
 * The local await moves the Compose clock and the main looper in one-second steps, since the
 * inbox's data arrives on the app's own timers.
 */
package com.alderex.home

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performSemanticsAction
import com.alderex.SignedInApp
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.NotificationApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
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
import stubs.backend.Audits
import java.time.Duration

/** The friend-request inbox, reached from the feed's bell: it lists a request and marks every notification read; it accepts requests and a friend's level change. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)

    /**
     * Static, so other test classes can call these helpers as InboxTest.api.
     */
    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()

        /** Retrofit over the stand-in as [token]'s user. */
        fun api(token: String?): Retrofit = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl())
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(if (token == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build()).addConverterFactory(GsonConverterFactory.create()).build()

        /** Another user, signed in and verified on the stand-in; returns their token. */
        fun otherUser(phone: String): String = runBlocking {
            // Unauthenticated client for the SMS and login calls.
            val auth = api(null).create(AuthApi::class.java)
            auth.sendSmsCode(SmsRequest(phone))
            // Signs in with the last code the server recorded for the phone. The double bangs fail
            // the test at once on a failed login.
            val token = auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!.accessToken
            // Verified with the new user's own token; the response is not checked.
            api(token).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("李四", "11010519491231002X"))
            token
        }
    }

    @After
    fun end() = app.finish()

    /** Moves the app's clocks on a second at a time until [done] holds (at most 90 s of app time: the bell polls each minute). */
    private fun await(what: String, done: () -> Boolean) {
        // The condition is checked before each step, so one that already holds costs no app time.
        // After 90 failed checks the test fails.
        for (step in 0 until 90) {
            if (done()) return
            // The Compose clock and the looper are each moved one second: the first runs
            // animations and effects, the second runs posted and delayed work.
            compose.mainClock.advanceTimeBy(1000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // A short real-time pause lets work on other threads, such as network calls, finish
            // between steps.
            Thread.sleep(20)
        }
        // The failure lists the screen's texts to show where the app stopped.
        throw AssertionError("$what; on screen: ${app.texts()}")
    }

    @Test
    fun theInboxListsTheRequestAndMarksEveryNotificationRead() {
        app.start("13800009201")
        val friend = otherUser("13800009202")
        // The other user sends the app user a friend request with a note.
        runBlocking { api(friend).create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(app.userId, "一起喝一杯吗")) }
        // The home tab's badge counts the one pending request.
        await("the badge did not count the request") { "消息 (1)" in app.texts() }

        // The feed's bell (home's first tab) opens the inbox.
        compose.onNode(hasText("🔔") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The inbox shows the request's note.
        app.awaitText("一起喝一杯吗")
        val notifications = api(app.token).create(NotificationApi::class.java)
        await("the notifications were not marked read") {
            // all() is true on an empty list, which is why the count is asserted below as well.
            runBlocking { notifications.getInfoNotifications(50).body()!!.data!! }.all { it.isRead == 1 }
        }
        // Exactly one notification exists, and it is the request.
        assertEquals(1, runBlocking { notifications.getInfoNotifications(50).body()!!.data!! }.size)

        compose.onNode(hasContentDescription("返回") and hasClickAction()).performClick() // a finger tap
        // Back on the feed, which shows 晚风, the badge no longer counts the request.
        await("the badge still counts the read request") { "晚风" in app.texts() && "消息 (1)" !in app.texts() }
    }

    @Test
    fun theInboxAcceptsARequestAndAFriendsLevelChange() {
        app.start("13800009203")
        // A stranger whose request will wait in the inbox.
        val stranger = otherUser("13800009204")
        // A friend whose level changes will wait in the inbox.
        val friend = otherUser("13800009205")
        runBlocking {
            api(friend).create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(app.userId, "交个朋友"))
            val mine = api(app.token).create(SocialApi::class.java)
            // single() takes the friend's request, the only one pending at this point, and the app
            // user accepts it through the API.
            mine.acceptFriendRequest(mine.getFriendRequests().body()!!.data!!.list.single().id)
            // The friend raises our level, then lowers it: the lowered level waits in the inbox as a level change.
            api(friend).create(SocialApi::class.java).updateFriendLevel(app.userId, mapOf("level" to 2))
            api(friend).create(SocialApi::class.java).updateFriendLevel(app.userId, mapOf("level" to 1))
            // Sent after the friendship exists, so the inbox holds one request plus the level
            // change.
            api(stranger).create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(app.userId, "一起喝一杯吗"))
        }
        compose.onNode(hasText("🔔") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("一起喝一杯吗")
        // onNode needs exactly one match, so only one 接受 button can be on screen here. The wait
        // below scrolls while the level change is off screen: runCatching swallows the lack of a
        // scrollable node, and .let { false } discards the swipe so the poll goes on.
        compose.onNode(hasText("接受") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The level change's row follows the requests, below the fold on a small screen.
        app.await("the level change did not show") {
            "1 条酒友等级调整：已将酒友等级调整为 L1 浅酌搭子" in app.texts() ||
                runCatching { compose.onNode(hasScrollAction()).performTouchInput { swipeUp() } }.let { false }
        }
        // Accepts everything still pending, which leaves only the level change.
        compose.onNode(hasText("全部同意") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        val requests = api(app.token).create(SocialApi::class.java)
        await("the request and the level change were not accepted on the server") {
            // Every entry must be accepted (status 1); an empty list would also pass, hence the
            // friend count below.
            runBlocking { requests.getFriendRequests().body()!!.data!!.list }.all { it.status == 1 }
        }
        // The first friend plus the stranger just accepted.
        assertEquals(2, runBlocking { requests.getFriends().body()!!.data!!.list }.size)
    }

    @Test
    fun aRejectedAppealShowsAsNotPassedInTheNotifications() {
        app.start("13800009206")
        // Gives the app user a decided appeal whose reviewer text rejects it.
        Audits.appealDecided(SignedInApp.server, app.userId, "申诉未通过，动态仍不符合社区规范")
        compose.onNode(hasText("🔔") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The bell's page has a 通知 tab, which holds this notice.
        app.awaitText("通知")
        compose.onNode(hasText("通知") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The notice's row reads its verdict from the reviewer's words; "未通过" holds "通过".
        app.awaitText("申诉未通过")
    }
}
