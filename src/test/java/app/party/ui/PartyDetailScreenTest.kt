/*
 * Signs one user into the app and, where a second person is needed, makes one through otherUser,
 * whose own Retrofit client and in-memory Room cache back a PartyRepositoryImpl. Parties are
 * created through repositories, and the detail is opened either through 我的酒局 or by setting a VIEW
 * intent on the activity and calling handleNotificationIntent. Each outcome is checked on screen
 * and, where it changes server state, by reading the party back. invitationsFor, scrollToListEnd
 * and otherUser are shared with the other party tests in the package.
 */
package app.party.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.RealNameAuthRequest
import db.PartyRepository
import android.content.Intent
import android.net.Uri
import androidx.room.Room
import app.chat.PartyRepositoryImpl
import com.alderex.data.local.AppDatabase
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.PartyApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alderex.navController
import com.alderex.MainActivity
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.launch
import app.websocket.WebSocketManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.social.ui.awaitScreen
import stubs.backend.Friends
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/**
 * Party detail from the app's start: the host opens the party from my parties, starts it and ends it;
 * a guest opens another user's party from its share link, joins it and leaves it; the host invites a
 * friend from the detail's invite sheet, and cancels a party.
 */
@RunWith(RobolectricTestRunner::class)
class PartyDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    /** [phone] signs in verified, creates the party [title] at [time] in [place] and opens it from its link; returns the page and the party. */
    private fun hostOpensOwnParty(phone: String, title: String, time: String, place: String): Pair<MainActivity, Long> {
        val activity = app.start(phone)
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val partyId = runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            (component.partyRepositoryProvider.get() as PartyRepository).createParty(title, null, time, 6, 0, null, null, place, null, null).getOrThrow()
        }
        // Replacing the activity's intent with a VIEW intent for the party's deep link and calling
        // handleNotificationIntent opens the detail as a link would, without going through the
        // tabs.
        activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse("clubapp://party/$partyId"))
        activity.handleNotificationIntent()
        return activity to partyId
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @Test
    fun hostStartsAndEndsTheParty() {
        app.start("13800000702")
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val parties = component.partyRepositoryProvider.get() as PartyRepository
        val partyId = runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            parties.createParty("周六派对", null, "2030-01-05T20:00:00", 6, 0, null, null, "河边", null, null).getOrThrow()
        }

        compose.onNodeWithText("我的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我的酒局")
        compose.onNodeWithText("我的酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我发起的")
        compose.onNodeWithText("我发起的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("周六派对")
        compose.onNodeWithText("周六派对").performSemanticsAction(SemanticsActions.OnClick)

        app.awaitText("开始聚会")
        compose.onNodeWithText("开始聚会").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("结束聚会")
        // The status is read from the server after each step: 1 once 结束聚会 shows after 开始聚会, 2 once
        // 酒局已结束 shows.
        assertEquals(1, runBlocking { parties.getPartyDetail(partyId).getOrThrow()!!.status })
        compose.onNodeWithText("结束聚会").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("酒局已结束")
        assertEquals(2, runBlocking { parties.getPartyDetail(partyId).getOrThrow()!!.status })
    }

    @Test
    fun theTimeCardShowsThePartysTimeOnADeviceOutsideChinaTime() {
        // The default zone is saved and restored in finally, because TimeZone.setDefault changes
        // it for the whole JVM and later tests would otherwise run in the New York zone.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            // The party comes from another user before this app starts, so the card must show the
            // hour and minute the party was created with instead of shifting them to the device's
            // zone.
            val partyId = runBlocking { otherUser("13800000709").second.createParty("跨年夜", null, "2030-01-05T20:00:00", 6, 0, null, null, "河边", null, null).getOrThrow() }
            val activity = app.start("13800000710")
            activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse("clubapp://party/$partyId"))
            activity.handleNotificationIntent()
            app.awaitText("「跨年夜」")
            app.awaitText("01月05日 周六 20:00")
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun thePlaceOpensInAMapAndIsSaved() {
        // The party carries coordinates, which the map intent and the saved favourite are both
        // checked against below.
        val partyId = runBlocking { otherUser("13800000715").second.createParty("江边小聚", null, "2030-01-09T20:00:00", 6, 0, 31.2304, 121.4737, "外滩酒馆", null, null).getOrThrow() }
        val activity = app.start("13800000716")
        runBlocking { ((activity.application as WhereDrunkApp).generatedComponent() as ApplicationComponent).let { (it.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) } }
        activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse("clubapp://party/$partyId"))
        activity.handleNotificationIntent()
        app.awaitText("外滩酒馆")
        compose.onNodeWithText("外滩酒馆").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("百度导航")
        compose.onNodeWithText("百度导航").performSemanticsAction(SemanticsActions.OnClick)
        // nextStartedActivity is null until a map app is started; calling toString on that null
        // gives the text null, which fails the prefix check, so the await keeps polling.
        app.await("no map opened") { shadowOf(activity.application).nextStartedActivity?.data.toString().startsWith("baidumap://map/direction?destination=31.2304,121.4737") }
        compose.onNodeWithText("收藏").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("已收藏")
        assertEquals(true, runBlocking { LocationFavoriteRepository.getInstance(activity).findByCoordinates(31.2304, 121.4737) })
    }

    @Test
    fun theHostsNewPlaceShowsOnceItIsUpdated() {
        val activity = hostOpensOwnParty("13800000717", "换个地方", "2030-01-10T20:00:00", "河边").first
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        // Waiting for the no-address text means the detail has loaded, so the current back stack
        // entry already holds the PartyDetailViewModel fetched next.
        app.awaitText("暂无地址信息")
        // The empty Factory cannot create a model, so this only returns the PartyDetailViewModel
        // already in the entry's store, the one the screen is showing.
        val detail = ViewModelProvider(navController(activity).currentBackStackEntry!!.viewModelStore, object : ViewModelProvider.Factory {})[PartyDetailViewModel::class.java]
        // with the socket down no push reloads the detail: the update's own reload has to
        (component.provider56.get() as WebSocketManager).disconnect()
        // The update runs in the model's own scope, as it would when started from the screen.
        detail.viewModelScope.launch { PartyDetailLocationUpdater(detail, "江边酒馆", "滨江路1号", 31.2304, 121.4737) }
        app.awaitText("江边酒馆")
    }

    @Test
    fun guestJoinsAndLeavesFromTheShareLink() {
        val host = otherUser("13800000704").second
        // The host is another user, so the signed-in user opens a party they do not own and is
        // offered 加入聚会.
        val partyId = runBlocking { host.createParty("河边烧烤", null, "2030-01-06T19:00:00", 6, 0, null, null, "河边", null, null).getOrThrow() }
        val activity = app.start("13800000703")
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        runBlocking { (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) }

        activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse("clubapp://party/$partyId"))
        activity.handleNotificationIntent()
        app.awaitText("加入聚会")
        compose.onNodeWithText("加入聚会").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("退出聚会")
        // the button turns before the join call answers (optimistic update): wait for the server
        awaitScreen { runBlocking { host.getPartyDetail(partyId).getOrThrow()!!.participants.size } == 2 }
        // the detail is loaded again once the join is done: the guest is among its people
        app.awaitText("局内人员 (2/6)")

        compose.onNodeWithText("退出聚会").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("确认退出")
        compose.onNodeWithText("确认退出").performSemanticsAction(SemanticsActions.OnClick)
        // Leaving goes through a confirm step; once it is done the join button shows again.
        app.awaitText("加入聚会")
        awaitScreen { runBlocking { host.getPartyDetail(partyId).getOrThrow()!!.participants.size } == 1 }
        // the detail is loaded again once the leave is done: the guest is no longer among its people
        app.awaitText("局内人员 (1/6)")
    }

    @Test
    fun hostInvitesAFriendFromTheInviteSheet() {
        val (friendId, friendParties) = otherUser("13800000706")
        val activity = app.start("13800000705")
        // Friendship is made on the server so the friend is listed in the invite sheet.
        Friends.make(SignedInApp.server, app.userId, friendId)
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val partyId = runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            (component.partyRepositoryProvider.get() as PartyRepository)
                .createParty("周日早酒", null, "2030-01-07T10:00:00", 6, 0, null, null, "茶楼", null, null).getOrThrow()
        }

        activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse("clubapp://party/$partyId"))
        activity.handleNotificationIntent()
        app.awaitText("邀请成员")
        compose.onNodeWithText("邀请成员").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("酒友0706")
        compose.onNodeWithText("酒友0706").performSemanticsAction(SemanticsActions.OnClick)
        // Selecting the friend sets the sheet's count to 已选(1) before 发送 is tapped.
        app.awaitText("已选(1)")
        compose.onNodeWithText("发送").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("邀请已发送")
        // Read with the friend's own token, their getRankings list must hold exactly this party's
        // id after the invitation is sent.
        assertEquals(listOf(partyId), runBlocking { friendParties.getRankings(1, 50).getOrThrow().first.map { it.partyId } })
    }

    @Test
    fun hostCancelsTheParty() {
        val partyId = hostOpensOwnParty("13800000707", "下雨改期", "2030-01-08T21:00:00", "酒吧").second
        val parties = (ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent).partyRepositoryProvider.get() as PartyRepository
        app.awaitText("取消聚会")
        compose.onNodeWithText("取消聚会").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("确认取消")
        compose.onNodeWithText("确认取消").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("酒局已取消")
        // Cancelling needs the confirm step; afterwards the server's status for the party is 3.
        assertEquals(3, runBlocking { parties.getPartyDetail(partyId).getOrThrow()!!.status })
    }

    @Test
    fun hostSharingWithoutWechatCopiesTheLink() {
        val (activity, partyId) = hostOpensOwnParty("13800000708", "江边夜宵", "2030-01-09T22:00:00", "江边")
        app.awaitText("分享给微信好友")
        compose.onNodeWithText("分享给微信好友").performSemanticsAction(SemanticsActions.OnClick)
        // Under Robolectric the share falls back to copying the link, which this message reports.
        app.awaitText("未检测到微信，已复制分享链接")
        val clipboard = activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        // The primary clip's first item must be the share link built from this party's id.
        assertEquals("https://h5.party.example/share/party/$partyId?theme=default", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

/** [count] party invitations for [inviteeId] from hosts who are their friends (ten parties a host, a free user's month): the titles, 第1局 the oldest. */
internal fun invitationsFor(inviteeId: Long, count: Int, vararg hostPhones: String): List<String> {
    val hosts = hostPhones.map { otherUser(it) }
    hosts.forEach { Friends.make(SignedInApp.server, inviteeId, it.first) }
    return (1..count).map { n ->
        runBlocking { hosts[(n - 1) / 10].second.createParty("第${n}局", null, "2030-02-01T20:00:00", 6, 0, null, null, "老地方", null, listOf(inviteeId)).getOrThrow() }
        "第${n}局"
    }
}

/** Scrolls the screen's lazy list to its last item (a list that pages at its end then loads its next page). */
internal fun ComposeTestRule.scrollToListEnd() {
    // onNode needs exactly one node with a scroll-to-index action on screen.
    val list = onNode(hasScrollToIndexAction())
    var index = 0
    // Scrolls one index further at a time until performScrollToIndex throws for an index past the
    // end, which runCatching turns into the stop: with five items it reaches 1, 2, 3 and 4, then 5
    // fails. The node is looked up again on each action, so items a page load adds during the loop
    // are reached too.
    while (runCatching { list.performScrollToIndex(index + 1) }.isSuccess) index++
}

/** Another user, signed in and verified on the same stand-in: their id and the app's party repository for them. */
internal fun otherUser(phone: String): Pair<Long, PartyRepositoryImpl> {
    // token is null for the SMS and login calls, so the interceptor sends them unchanged; once set
    // from the login's answer, every later request, the repository's included, carries it.
    var token: String? = null
    val http = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(token?.let { chain.request().newBuilder().header("Authorization", "Bearer $it").build() } ?: chain.request())
    }.build()
    val retrofit = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http).addConverterFactory(GsonConverterFactory.create()).build()
    val userId = runBlocking {
        val auth = retrofit.create(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest(phone))
        // Login uses the last code the test server recorded for this phone, the one sendSmsCode
        // just requested.
        val session = auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
        token = session.accessToken
        retrofit.create(UserApi::class.java).realNameAuth(RealNameAuthRequest("李四", "11010519491231002X"))
        session.userInfo!!.id
    }
    // Each user gets their own in-memory database; main-thread queries are allowed because the
    // repository is called from runBlocking on the test thread.
    val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).allowMainThreadQueries().build()
    return userId to PartyRepositoryImpl(retrofit.create(PartyApi::class.java), db.partyCacheDao(), db.cacheMetaDao())
}
