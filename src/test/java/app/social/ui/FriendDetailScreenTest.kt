/*
 * Drives the friend detail page against the shared server and checks either the shown texts or the
 * server's own answers. Each test signs a user in, befriends a second user, opens that friend from
 * the friends tab and acts on the page. openFriend does this setup and waits for the page's 删除酒友
 * control. click waits for a control to exist before pressing it. until polls a condition using
 * the Compose clock, the main looper and a short real sleep, because network answers arrive on
 * other threads. Where the API alone cannot set up state, tests reach app services through the
 * application's generated component.
 */
package app.social.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.navController
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.api.ReportApi
import com.alderex.data.remote.model.SubmitReportRequest
import com.alderex.ui.social.SocialBackend
import db.ImRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Friends

/** The friend page (friend_detail/{userId}), opened from a friend in the friends tab, and its actions. */
@RunWith(RobolectricTestRunner::class)
class FriendDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /** Signs [phone] in with a friend [friendPhone], runs [before] on the friend's id, and opens the friend's page from the friends tab; returns the friend's id. */
    private fun openFriend(phone: String, friendPhone: String, before: (Long) -> Unit = {}): Long {
        val other = SocialBackend(SignedInApp.server).User(friendPhone)
        app.start(phone)
        // The friendship is made directly on the server after sign-in, once app.userId is known,
        // so the friends tab already loads it when it opens.
        Friends.make(SignedInApp.server, app.userId, other.userId)
        // before runs after the friendship exists but before the tab opens, so any state it seeds
        // is in place when the page first reads it.
        before(other.userId)
        compose.openFriendsTab()
        // Display names are 酒友 plus the last four digits of the phone, so a friend phone ending
        // 0802 shows as 酒友0802.
        val name = "酒友" + friendPhone.takeLast(4)
        app.awaitText(name)
        // The name can appear in several nodes, and requiring a click action narrows the match to
        // the clickable row.
        compose.onNode(hasText(name) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("删除酒友")
        return other.userId
    }

    /** Clicks the control reading [text] ([index]th of them, the dialog's being the later one) once it shows. */
    private fun click(text: String, index: Int = 0) {
        // index counts matches in tree order. When a page control and a dialog button share a
        // text, index 1 is the dialog's.
        val matcher = hasText(text) and hasClickAction()
        // A frame first, so a control that the last input enables is drawn enabled.
        compose.mainClock.advanceTimeBy(100)
        // Allows up to 100 rounds, about 10 s of Compose time, for at least index + 1 matches to
        // exist. If they never appear, the lookup below throws.
        for (step in 0 until 100) {
            if (compose.onAllNodes(matcher).fetchSemanticsNodes().size > index) break
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20) // the page's calls answer on OkHttp's threads
        }
        compose.onAllNodes(matcher)[index].performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Unlike click, until returns silently after 100 rounds, so every caller repeats its check in
     * an assertion to fail with a clear message.
     */
    private fun until(done: () -> Boolean) {
        for (step in 0 until 100) {
            if (done()) return
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theFriendsPageShowsTheFriendAndTheLevel() {
        val friendId = openFriend("13800000801", "13800000802")
        app.awaitText("酒友0802")
        // The expected level is read from the server rather than fixed, so the check holds for any
        // starting level; a level of 1 must show as L1.
        val level = runBlocking { appSocialApi().getFriendLevel(friendId).body()!!.data!! }
        app.awaitText("L${level.myLevelToFriend}")
    }

    @Test
    fun theChatSearchOfTheFriendsPageSearchesOurPrivateChat() {
        openFriend("13800000821", "13800000822") { friend ->
            val im = (ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent)
                .imRepositoryProvider.get() as ImRepository
            // The private chat id puts the smaller user id first: users 7 and 3 give private_3_7.
            val chat = "private_${minOf(app.userId, friend)}_${maxOf(app.userId, friend)}"
            runBlocking {
                // Seeds one conversation and one message containing 啤酒 straight into the local
                // DAOs, so the search below can report exactly one hit.
                im.conversationDao.insertConversation(ConversationEntity(chat, targetUserId = friend, targetNickname = "酒友0822"))
                im.messageDao.insert(MessageEntity("m1", conversationId = chat, senderId = friend, receiverId = app.userId, content = "今晚喝啤酒", messageType = "TEXT", createdAt = ""))
            }
        }
        click("查找聊天记录")
        app.awaitText("输入关键词搜索聊天记录")
        compose.onNode(hasSetTextAction()).performTextReplacement("啤酒")
        app.awaitText("找到 1 条相关记录")
    }

    @Test
    fun deletingTheFriendLeavesThePageAndTheServerForgetsTheFriendship() {
        val friendId = openFriend("13800000803", "13800000804")
        click("删除酒友")
        click("删除")
        // checkFriendExists answers with a map, and its first value is read as the friendship
        // flag.
        val exists = { runBlocking { appSocialApi().checkFriendExists(friendId).body()!!.data!!.values.first() } }
        until { exists() == false }
        assertEquals(false, exists())
        // The page counts as left once the tab bar's 我的 shows and the page's 加入黑名单 control is
        // gone.
        until { "我的" in app.texts() && "加入黑名单" !in app.texts() }
        assertEquals(false, "加入黑名单" in app.texts())
    }

    @Test
    fun blockingTheFriendPutsThemOnMyBlacklist() {
        val friendId = openFriend("13800000805", "13800000806")
        click("加入黑名单")
        // The second click confirms in the dialog that 加入黑名单 opened.
        click("拉黑")
        app.awaitText("已拉黑该用户")
        assertEquals(listOf(friendId), runBlocking { appSocialApi().getBlacklist().body()!!.data!!.list.map { it.userId } })
    }

    @Test
    fun theSavedRemarkShowsAsTheFriendsNameAndTheServerHoldsIt() {
        openFriend("13800000807", "13800000808")
        click("设置备注")
        app.awaitText("修改备注")
        // Restricting the match to a node with a dialog ancestor keeps the text replacement on the
        // remark dialog's field.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextReplacement("老王")
        click("保存")
        app.awaitText("备注已更新")
        app.awaitText("老王")
        // The remark replaces the displayed name, while the 昵称： line keeps the server nickname.
        assertEquals("昵称：酒友0808", app.texts().first { it.startsWith("昵称：") })
        assertEquals(listOf("老王"), runBlocking { appSocialApi().getFriends().body()!!.data!!.list.map { it.remark } })
    }

    @Test
    fun aReportOfTheFriendReachesTheServerOnce() {
        val friendId = openFriend("13800000809", "13800000810")
        click("举报该酒友")
        click("骚扰辱骂")
        click("提交")
        app.awaitText("举报已提交，我们会按规则核实处理")
        val reportApi = (ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent)
            .provideReportApiProvider.get() as ReportApi
        // Sends the same report a second time through the app's own ReportApi; the duplicate
        // answer shows the first report reached the server.
        val again = runBlocking { reportApi.submitReport(SubmitReportRequest("user", friendId, "骚扰辱骂", "")).body()!! }
        assertEquals("你已举报过，我们会尽快处理", again.message)
    }

    @Test
    fun raisingTheLevelUpdatesItOnTheServer() {
        val friendId = openFriend("13800000811", "13800000812")
        pickLevel(2)
        val level = { runBlocking { appSocialApi().getFriendLevel(friendId).body()!!.data!!.myLevelToFriend } }
        until { level() == 2 }
        assertEquals(2, level())
    }

    @Test
    fun aFreeUserWithFiveL3FriendsGetsTheVipPromptAndKeepsTheLevel() {
        val backend = SocialBackend(SignedInApp.server)
        val friendId = openFriend("13800000813", "13800000814")
        // The stand-in's max_l3_friends for a user without VIP is five.
        for (n in 1..5) {
            // Each of the five extra users, with phones ending 21 to 25, becomes a friend and is
            // raised to level 3 through the API before the dialog is used.
            val close = backend.User("1380000082$n")
            Friends.make(SignedInApp.server, app.userId, close.userId)
            runBlocking { appSocialApi().updateFriendLevel(close.userId, mapOf("level" to 3)) }
        }
        pickLevel(3)
        app.awaitText("升级VIP可添加更多密友")
        // After the refusal, the server must still report level 1 for this friend.
        assertEquals(1, runBlocking { appSocialApi().getFriendLevel(friendId).body()!!.data!!.myLevelToFriend })
    }

    @Test
    fun myOwnPageSaysItIsMine() {
        val activity = app.start("13800000815")
        // Navigation runs on the UI thread through the NavController found by reflection, opening
        // the detail route with the user's own id.
        compose.runOnUiThread { navController(activity).navigate("friend_detail/${app.userId}") }
        app.awaitText("这是你的个人主页")
    }

    /** Picks [level] in the level dialog (the card's 编辑) and confirms it. */
    private fun pickLevel(level: Int) {
        click("编辑")
        app.awaitText("设置好友亲密度")
        // The dialog's radio buttons, L1 to L3.
        compose.onAllNodes(isSelectable())[level - 1].performSemanticsAction(SemanticsActions.OnClick)
        click("发送请求")
    }
}
