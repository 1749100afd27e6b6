/*
 * End-to-end UI tests of the status detail page and of the feed card's own actions, run under
 * Robolectric on the app that SignedInApp starts against the backend shared by the class. Each
 * test builds its data through Retrofit clients from api, which add a bearer token and switch on
 * snake-case field names for FavoriteApi. otherUsersStatus signs a second user in and publishes,
 * and friendsStatusOnMyFeed also makes that user a friend. The app is then driven with tap,
 * openCard and onCard, while awaitServer pumps the Compose clock and main looper until the server
 * shows the effect that the test asserts.
 */
package app.status.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.onRoot
import com.alderex.SignedInApp
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.InvitationApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.ReportApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.CommentRequest
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import com.alderex.data.remote.model.SubmitReportRequest
import com.alderex.data.remote.model.UpdateRemarkRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Audits
import stubs.backend.Friends

/** Status detail (status_detail/{statusId}) from the app's start, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StatusDetailTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * The semantic click reaches the node's handler without a touch gesture. The 100 ms advance
     * and the idle then let the resulting navigation or call start.
     */
    private fun tap(text: String) {
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the feed card that shows [text] (the card takes taps, not clicks: a tap counts once no second follows). */
    private fun openCard(text: String) {
        // A real touch is used here because the card reacts to tap gestures, not to the semantic
        // click. The 500 ms advance lets the wait for a possible second tap run out.
        compose.onNodeWithText(text).performTouchInput { click() }
        compose.mainClock.advanceTimeBy(500)
        shadowOf(Looper.getMainLooper()).idle()
        // The feed's cards, each with its own 收藏, have left the screen with the home's tabs.
        app.await("the feed did not leave") { "我的" !in app.texts() }
    }

    /** The feed card's own [control] (its text, or its icon's description), on the card that shows [content]. */
    private fun onCard(control: androidx.compose.ui.test.SemanticsMatcher, content: String) =
        compose.onAllNodes(control and hasParent(hasAnyDescendant(hasText(content)))).onFirst()

    /**
     * Reified T makes both the interface class and the FavoriteApi check known at each call site.
     * Every call builds a fresh client bound to the given token.
     */
    private inline fun <reified T> api(token: String): T {
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http)
            // The saved statuses come in the app's snake case (status_id), as the app's Gson reads them.
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply { if (T::class == FavoriteApi::class) setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES) }.create()))
            .build().create(T::class.java)
    }

    /** Another user, signed in on the stand-in, who publishes a public status; returns the token and the status id. */
    private fun otherUsersStatus(phone: String, content: String, photos: List<MultipartBody.Part> = emptyList()): Pair<String, Long> {
        val auth = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AuthApi::class.java)
        val token = runBlocking {
            auth.sendSmsCode(SmsRequest(phone))
            auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!.accessToken
        }
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        val id = runBlocking {
            // Visibility "0" and permanent "true" make this a public, permanent status, visible on
            // any user's feed.
            api<StatusApi>(token).publishStatus(photos, text(content), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
        }.body()!!.data!!.statusId
        return token to id
    }

    @Test
    fun aSwipeInThePhotoViewerShowsTheNextPhoto() {
        // Both photo parts carry the same short text body with an image/jpeg type. The test reads
        // only the viewer's page counter, not the pictures.
        val photo = "jpg".toRequestBody("image/jpeg".toMediaType())
        otherUsersStatus("13700003111", "两张 照片", listOf("a.jpg", "b.jpg").map { MultipartBody.Part.createFormData("images", it, photo) })
        app.start("13700003112")
        app.awaitText("两张 照片")
        openCard("两张 照片")
        app.await("no photo on the detail") { compose.onAllNodesWithContentDescription("照片 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("照片 1").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("1/2")
        // The viewer's pages hold their photos, and a one-finger drag on a photo at 1x turns the page.
        compose.onNode(isDialog()).performTouchInput { swipeLeft() }
        app.awaitText("2/2")
    }

    /** Lets the app's calls reach the stand-in until [done] holds. */
    private fun awaitServer(done: () -> Boolean) {
        // Up to 300 rounds of 100 ms of Compose time, an idle and a 10 ms sleep: about 30 s of
        // screen time and at least 3 s of real time. The function returns silently when done never
        // holds, so each caller asserts afterwards.
        for (step in 0 until 300) {
            if (done()) break
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aFeedCardOpensTheDetailWithItsCommentsAndMyCommentReachesTheServer() {
        val (friend, statusId) = otherUsersStatus("13700000821", "外滩 精酿 今晚")
        // The friend's comment is posted before the app starts, so the detail has a comment to
        // show on opening.
        runBlocking { api<StatusApi>(friend).postComment(statusId, CommentRequest("八点见")) }
        app.start("13700000822")
        app.awaitText("外滩 精酿 今晚")
        openCard("外滩 精酿 今晚")
        app.awaitText("八点见")
        compose.onNode(hasSetTextAction()).performTextInput("我也来")
        tap("↑")
        // Two comments on the server means the friend's and mine.
        awaitServer { runBlocking { api<StatusApi>(friend).getComments(statusId) }.body()!!.data!!.records.size == 2 }
        assertEquals(setOf("八点见", "我也来"), runBlocking { api<StatusApi>(friend).getComments(statusId) }.body()!!.data!!.records.map { it.content }.toSet())
        app.awaitText("我也来")
        // The bar takes a second comment once the first is in (its spinner gives way to the arrow).
        awaitServer { compose.onAllNodesWithText("↑").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("再来一杯")
        tap("↑")
        // The third comment confirms that the bar accepted a second send.
        awaitServer { runBlocking { api<StatusApi>(friend).getComments(statusId) }.body()!!.data!!.records.size == 3 }
    }

    @Test
    fun theDetailPagesOnToTheAuthorsOtherStatus() {
        val (friend, _) = otherUsersStatus("13700000843", "第一站 啤酒")
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        // The status published second is the one opened from the feed. The first is reached only
        // by paging.
        runBlocking { api<StatusApi>(friend).publishStatus(emptyList(), text("第二站 红酒"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true")) }
        app.start("13700000844")
        app.awaitText("第二站 红酒")
        openCard("第二站 红酒")
        app.awaitText("说点什么...")
        // Before the swipe, the earlier status must not be composed anywhere.
        assertFalse("第一站 啤酒" in app.texts())
        // The detail's pages are the author's statuses (the next page drawn beside the shown one): a swipe up shows the other one.
        app.await("the author's statuses did not load") { app.texts().count { it == "说点什么..." } == 2 }
        compose.onRoot().performTouchInput { swipeUp() }
        compose.mainClock.advanceTimeBy(1000)
        shadowOf(Looper.getMainLooper()).idle()
        app.awaitText("第一站 啤酒")
        // A condition that never holds runs all 300 rounds. The pager then settles long enough for
        // the earlier page to be dropped before the check.
        awaitServer { false }
        assertFalse("第二站 红酒" in app.texts())
    }

    @Test
    fun aClinkOnTheDetailReachesTheServer() {
        val (friend, statusId) = otherUsersStatus("13700000823", "今晚 威士忌")
        app.start("13700000824")
        app.awaitText("今晚 威士忌")
        openCard("今晚 威士忌")
        // "🍻" is the unliked state. After the like, the screen is expected to show "🥂".
        app.awaitText("🍻")
        tap("🍻")
        awaitServer { runBlocking { api<StatusApi>(friend).getLikers(statusId) }.body()!!.data!!.isNotEmpty() }
        // The likers must be exactly the signed-in app user.
        assertEquals(listOf(app.userId), runBlocking { api<StatusApi>(friend).getLikers(statusId) }.body()!!.data!!.map { it.userId })
        app.awaitText("🥂")
    }

    @Test
    fun aFeedCardsClinkAndBookmarkReachTheServer() {
        val (friend, statusId) = otherUsersStatus("13700003109", "路边 烧烤")
        app.start("13700003110")
        app.awaitText("路边 烧烤")
        // On the card, the like control is the node with the text "🍺".
        onCard(hasText("🍺"), "路边 烧烤").performSemanticsAction(SemanticsActions.OnClick)
        awaitServer { runBlocking { api<StatusApi>(friend).getLikers(statusId) }.body()!!.data!!.isNotEmpty() }
        assertEquals(listOf(app.userId), runBlocking { api<StatusApi>(friend).getLikers(statusId) }.body()!!.data!!.map { it.userId })
        onCard(hasContentDescription("收藏"), "路边 烧烤").performSemanticsAction(SemanticsActions.OnClick)
        awaitServer { runBlocking { api<FavoriteApi>(app.token).getFavoriteStatuses() }.body()!!.data!!.isNotEmpty() }
        // A favourite record may carry its id in statusId or, failing that, in id, so either field
        // is compared.
        assertEquals(listOf(statusId), runBlocking { api<FavoriteApi>(app.token).getFavoriteStatuses() }.body()!!.data!!.map { it.statusId ?: it.id })
        app.await("the card's bookmark did not fill") { compose.onAllNodes(hasContentDescription("取消收藏")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aStatusSavedBeforeTheStartShowsSavedOnItsFeedCardAndIsReleasedThere() {
        val (_, statusId) = otherUsersStatus("13700003113", "河边 黄酒")
        val (me, _) = otherUsersStatus("13700003114", "晚点 到")
        // otherUsersStatus is used here only to sign in the same phone the app is then started as.
        // Its token saves the status before the app starts.
        runBlocking { api<FavoriteApi>(me).addFavoriteStatus(mapOf("statusId" to statusId)) }
        app.start("13700003114")
        app.awaitText("河边 黄酒")
        // A filled bookmark shows as the description "取消收藏" on the card that holds this status.
        app.await("the saved status's bookmark did not show filled") { compose.onAllNodes(hasContentDescription("取消收藏") and hasParent(hasAnyDescendant(hasText("河边 黄酒")))).fetchSemanticsNodes().isNotEmpty() }
        onCard(hasContentDescription("取消收藏"), "河边 黄酒").performSemanticsAction(SemanticsActions.OnClick)
        awaitServer { runBlocking { api<FavoriteApi>(me).getFavoriteStatuses() }.body()!!.data!!.isEmpty() }
        assertTrue(runBlocking { api<FavoriteApi>(me).getFavoriteStatuses() }.body()!!.data!!.isEmpty())
    }

    @Test
    fun theOwnerDeletesTheirStatusFromItsDetail() {
        app.start("13700000825")
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        // The status is published after the app starts, and it is read only when the list below is
        // opened.
        runBlocking { api<StatusApi>(app.token).publishStatus(emptyList(), text("周六 啤酒节"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true")) }
        tap("我的")
        app.awaitText("我的动态")
        tap("我的动态")
        app.awaitText("周六 啤酒节")
        tap("周六 啤酒节")
        app.awaitText("🗑️ 删除")
        tap("🗑️ 删除")
        app.awaitText("删除动态")
        tap("删除")
        awaitServer { runBlocking { api<StatusApi>(app.token).getUserStatuses(app.userId) }.body()!!.data!!.records.isEmpty() }
        // emptyList<Any>() equals any empty list, whatever the element type of records.
        assertEquals(emptyList<Any>(), runBlocking { api<StatusApi>(app.token).getUserStatuses(app.userId) }.body()!!.data!!.records)
        // Back on my statuses, the detail's result has the list read again: the status is gone.
        app.awaitText("暂无公开动态")
    }

    @Test
    fun anotherUsersStatusIsReportedFromItsDetail() {
        val (_, statusId) = otherUsersStatus("13700000826", "深夜 食堂")
        app.start("13700000827")
        app.awaitText("深夜 食堂")
        openCard("深夜 食堂")
        app.awaitText("⚠️ 举报")
        tap("⚠️ 举报")
        app.awaitText("虚假信息")
        tap("虚假信息")
        tap("提交")
        app.awaitText("举报已提交，我们会按规则核实处理")
        // The stand-in holds the report: the same user's second report of that status is refused.
        val again = runBlocking { api<ReportApi>(app.token).submitReport(SubmitReportRequest(targetType = "status", targetId = statusId, reason = "1")) }
        assertEquals(409, again.body()!!.code)
    }

    @Test
    fun aStatusIsSavedToMyFavouritesFromItsDetail() {
        val (_, statusId) = otherUsersStatus("13700000828", "江边 清吧")
        app.start("13700000829")
        app.awaitText("江边 清吧")
        openCard("江边 清吧")
        app.awaitText("🍻")
        // Once the feed has left, only the detail's control carries the description "收藏".
        compose.onNodeWithContentDescription("收藏").performSemanticsAction(SemanticsActions.OnClick)
        awaitServer { runBlocking { api<FavoriteApi>(app.token).getFavoriteStatuses() }.body()!!.data!!.isNotEmpty() }
        assertEquals(listOf(statusId), runBlocking { api<FavoriteApi>(app.token).getFavoriteStatuses() }.body()!!.data!!.map { it.statusId ?: it.id })
    }

    @Test
    fun aStatusSavedFromItsDetailIsReleasedThere() {
        otherUsersStatus("13700003103", "桥下 酒摊")
        app.start("13700003104")
        app.awaitText("桥下 酒摊")
        openCard("桥下 酒摊")
        app.awaitText("🍻")
        // Lets the detail's own checks of the favourite land first (a late one would undo the star on screen).
        repeat(30) { compose.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        compose.onNodeWithContentDescription("收藏").performSemanticsAction(SemanticsActions.OnClick)
        // The save has finished (its message shows; a tap while it runs is dropped).
        app.awaitText("已收藏")
        app.await("the star did not turn") { compose.onAllNodesWithContentDescription("取消收藏").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("取消收藏").performSemanticsAction(SemanticsActions.OnClick)
        awaitServer { runBlocking { api<FavoriteApi>(app.token).getFavoriteStatuses() }.body()!!.data!!.isEmpty() }
        assertEquals(emptyList<Any>(), runBlocking { api<FavoriteApi>(app.token).getFavoriteStatuses() }.body()!!.data)
    }

    @Test
    fun iDeleteMyCommentFromTheDetail() {
        val (friend, statusId) = otherUsersStatus("13700000830", "屋顶 派对")
        app.start("13700000831")
        // My comment is posted after the app starts but before the card opens, so the detail loads
        // it with the rest.
        runBlocking { api<StatusApi>(app.token).postComment(statusId, CommentRequest("算我一个")) }
        app.awaitText("屋顶 派对")
        openCard("屋顶 派对")
        app.awaitText("算我一个")
        // The delete button shows once the screen knows the signed-in user.
        awaitServer { compose.onAllNodesWithContentDescription("删除").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("删除").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("删除评论")
        tap("删除")
        awaitServer { runBlocking { api<StatusApi>(friend).getComments(statusId) }.body()!!.data!!.records.isEmpty() }
        assertEquals(emptyList<Any>(), runBlocking { api<StatusApi>(friend).getComments(statusId) }.body()!!.data!!.records)
    }

    @Test
    fun theOwnerSeesWhoClinked() {
        app.start("13700000832")
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        val statusId = runBlocking {
            api<StatusApi>(app.token).publishStatus(emptyList(), text("小酒馆 开张"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
        }.body()!!.data!!.statusId
        val (friend, _) = otherUsersStatus("13700000833", "路过")
        runBlocking { api<StatusApi>(friend).likeStatus(statusId) }
        // single() fails unless the friend is the status's only liker.
        val liker = runBlocking { api<StatusApi>(app.token).getLikers(statusId) }.body()!!.data!!.single()
        tap("我的")
        app.awaitText("我的动态")
        tap("我的动态")
        app.awaitText("小酒馆 开张")
        tap("小酒馆 开张")
        // Only the owner can open the likers: wait until the screen knows the signed-in user owns the status.
        app.awaitText("🗑️ 删除")
        // No comment yet: the first commit's EmptyCommentsItem.
        app.awaitText("还没有评论，来说两句吧")
        tap("🍻 1 人碰杯")
        app.awaitText("🍻 碰杯列表 (1)")
        // The likers' grid (the first commit's LikerGridItemContent) shows a name's first four characters.
        app.awaitText(liker.nickname.take(4))
    }

    @Test
    fun aStatusIsSharedToAFriendFromItsDetail() {
        val (friend, statusId) = friendsStatusOnMyFeed("13700000834", "13700000835", "码头 黑啤", "码头老友")
        openCard("码头 黑啤")
        // The detail's own ↗, once the feed (whose cards have one each) has left.
        app.await("the detail did not open") { "说点什么..." in app.texts() && app.texts().count { it == "↗" } == 1 }
        tap("↗")
        tap("分享")
        app.awaitText("选择分享目标")
        // WeChat is not installed here: the sheet offers no WeChat rows.
        assertFalse("微信好友" in app.texts())
        shareToFriend("码头老友", friend, statusId)
    }

    @Test
    fun aStatusIsSharedToAFriendFromTheFeed() {
        val (friend, statusId) = friendsStatusOnMyFeed("13700000838", "13700000839", "江边 扎啤", "江边老友")
        // The card's ↗ opens its share menu, whose 分享 offers the chats and friends.
        onCard(hasText("↗"), "江边 扎啤").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("分享")
        tap("分享")
        app.awaitText("选择分享目标")
        shareToFriend("江边老友", friend, statusId)
    }

    @Test
    fun theFeedCardsMenuCopiesTheLinkAndReportsTheStatus() {
        val (_, statusId) = otherUsersStatus("13700003101", "巷口 小酒馆")
        // The started activity is kept to read the system clipboard after the copy.
        val activity = app.start("13700003102")
        app.awaitText("巷口 小酒馆")
        fun openMenu() {
            onCard(hasText("↗"), "巷口 小酒馆").performSemanticsAction(SemanticsActions.OnClick)
            app.awaitText("复制链接")
        }
        openMenu()
        tap("复制链接")
        app.awaitText("链接已复制")
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        // The copied link must end with this status's id.
        assertEquals("https://h5.partyshare.example/share/status/$statusId", clipboard!!.primaryClip!!.getItemAt(0).text)
        openMenu()
        tap("举报")
        app.awaitText("举报已提交，我们会按规则核实处理")
        // The stand-in holds the report: the same user's second report of that status is refused.
        val again = runBlocking { api<ReportApi>(app.token).submitReport(SubmitReportRequest(targetType = "status", targetId = statusId, reason = "1")) }
        assertEquals(409, again.body()!!.code)
    }

    /** A friend's status [content] on my feed, the app started as [myPhone]; the friend is [remark] to me. Its token and id. */
    private fun friendsStatusOnMyFeed(friendPhone: String, myPhone: String, content: String, remark: String): Pair<String, Long> {
        // The friendship and the remark can only be made after start, because app.userId is known
        // only once the app is running as myPhone.
        val (friend, statusId) = otherUsersStatus(friendPhone, content)
        app.start(myPhone)
        val friendId = runBlocking { api<StatusApi>(friend).getStatusDetail(statusId) }.body()!!.data!!.userId
        Friends.make(SignedInApp.server, app.userId, friendId)
        // The remark is the name the share sheet lists under "酒友", which shareToFriend then looks
        // for.
        runBlocking { api<SocialApi>(app.token).updateFriendRemark(friendId, UpdateRemarkRequest(remark)) }
        app.awaitText(content)
        return friend to statusId
    }

    /** In the open share sheet, picks the friend [remark] under 酒友 and confirms; [friend] gets the status [statusId] once. */
    private fun shareToFriend(remark: String, friend: String, statusId: Long) {
        tap("酒友")
        app.awaitText(remark)
        tap(remark)
        app.awaitText("确认分享")
        tap("确定")
        // The friend, offline, reads the undelivered messages once.
        var shared = emptyList<com.alderex.data.remote.model.MessageInfo>()
        // The list is kept from the read that found it non-empty, and the assert below uses that
        // list instead of reading the messages again.
        awaitServer { shared = runBlocking { api<MessageApi>(friend).getOfflineMessages() }.body()!!.data!!.list; shared.isNotEmpty() }
        app.awaitText("已分享")
        // Exactly one message is expected, typed "STATUS_SHARE", with the status id as its text
        // content.
        assertEquals(listOf("STATUS_SHARE" to statusId.toString()), shared.map { it.messageType to it.content })
    }

    @Test
    fun myStatusTakenDownShowsItsAuditResultAndIsAppealed() {
        app.start("13700000836")
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        val statusId = runBlocking {
            api<StatusApi>(app.token).publishStatus(emptyList(), text("后海 酒吧"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
        }.body()!!.data!!.statusId
        // The audit rejection is applied on the server after publishing, so the detail opens on a
        // taken-down status.
        Audits.reject(SignedInApp.server, statusId)
        tap("我的")
        app.awaitText("我的动态")
        tap("我的动态")
        app.awaitText("后海 酒吧")
        tap("后海 酒吧")
        app.awaitText("申诉")
        assertTrue("已下架 · 违规内容" in app.texts())
        tap("申诉")
        app.awaitText("申诉下架决定")
        // The appeal field is found by the hint text it contains.
        compose.onNode(hasSetTextAction() and hasText("请输入申诉理由", substring = true)).performTextInput("只是朋友聚会的照片，请再看一下")
        // The wait ends once no remaining-character prompt is on screen, meaning the reason is
        // long enough.
        app.await("the reason is complete") { "还需输入 0 个字" !in app.texts() && app.texts().none { it.startsWith("还需输入") } }
        tap("提交申诉")
        // After the appeal, the server reports audit status 0.
        awaitServer { runBlocking { api<StatusApi>(app.token).getAuditResult(statusId) }.body()!!.data!!.auditStatus == 0 }
        assertEquals(0, runBlocking { api<StatusApi>(app.token).getAuditResult(statusId) }.body()!!.data!!.auditStatus)
        app.awaitText("申诉已提交，平台会按规则核实处理")
    }

    @Test
    fun theOwnerInvitesALikerFromTheLikersSheet() {
        app.start("13700000837")
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        val statusId = runBlocking {
            api<StatusApi>(app.token).publishStatus(emptyList(), text("天台 烧烤"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
        }.body()!!.data!!.statusId
        val (friend, _) = otherUsersStatus("13700000838", "路过")
        runBlocking { api<StatusApi>(friend).likeStatus(statusId) }
        val liker = runBlocking { api<StatusApi>(app.token).getLikers(statusId) }.body()!!.data!!.single()
        tap("我的")
        app.awaitText("我的动态")
        tap("我的动态")
        app.awaitText("天台 烧烤")
        tap("天台 烧烤")
        app.awaitText("🗑️ 删除")
        tap("🍻 1 人碰杯")
        app.awaitText(liker.nickname.take(4))
        // The liker's sheet (邀请 … 喝一杯) sends the invitation.
        tap(liker.nickname.take(4))
        app.awaitText("发送邀请")
        tap("发送邀请")
        awaitServer { runBlocking { api<InvitationApi>(friend).getReceivedInvitations() }.body()!!.data!!.isNotEmpty() }
        // The invitation the liker received must point at the owner's status.
        assertEquals(listOf(statusId), runBlocking { api<InvitationApi>(friend).getReceivedInvitations() }.body()!!.data!!.map { it.statusId })
        app.awaitText("约酒邀请已发送")
    }

    @Test
    fun aFreeUserAtTheFavouriteLimitIsAskedToOpenVipAndNothingIsSaved() {
        val (friend, first) = otherUsersStatus("13700000839", "第1杯")
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        // Statuses 2 to 21 add 20 more, for 21 in all including the first.
        val ids = (2..21).map { n ->
            runBlocking { api<StatusApi>(friend).publishStatus(emptyList(), text("第${n}杯"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true")) }
                .body()!!.data!!.statusId
        }
        app.start("13700000840")
        // A free user keeps 20 favourites: the first 20 statuses are saved already.
        (listOf(first) + ids.dropLast(1)).forEach { id -> runBlocking { api<FavoriteApi>(app.token).addFavoriteStatus(mapOf("statusId" to id)) } }
        assertEquals(20, runBlocking { api<FavoriteApi>(app.token).getFavoriteStatuses() }.body()!!.data!!.size)
        app.awaitText("第21杯")
        openCard("第21杯")
        app.awaitText("🍻")
        // onFirst guards against several nodes carrying the "收藏" description.
        compose.onAllNodesWithContentDescription("收藏").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("开通VIP解锁更多收藏")
        // The count stays at 20, so the refused save left nothing on the server.
        assertEquals(20, runBlocking { api<FavoriteApi>(app.token).getFavoriteStatuses() }.body()!!.data!!.size)
    }
}
