/*
 * Drives the quick party from the friends tab's 添加好友 button: a friend step where friends are
 * searched and picked, then a form that is filled and published. A second path picks a group in
 * the quick party, which leads to the regular create form. openFormWithFriend carries a test from
 * the friends tab to the form with one friend picked. The tests that publish verify the user's
 * real name first, pick a date and time through the platform dialogs and read the new party back
 * through the app's PartyRepository. The backend lives across the class's tests, so each test uses
 * its own phone numbers.
 */
package app.party.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import app.social.ui.openFriendsTab
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.RealNameAuthRequest
import db.GroupRepository
import db.PartyRepository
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
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Friends

/** The quick party from the app's start: the friends tab's + button, a friend picked, the form sent. */
@RunWith(RobolectricTestRunner::class)
class QuickPartyScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @Test
    fun aQuickPartyInvitesThePickedFriend() {
        // The friend is created before the app signs in; Friends.make then links the two on the
        // server.
        val (friendId, friendParties) = otherUser("13800000741")
        app.start("13800000740")
        Friends.make(SignedInApp.server, app.userId, friendId)
        // The component is read after app.start; real-name verification is done before the form
        // opens, since this test publishes.
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        runBlocking { (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) }

        openFormWithFriend("酒友0741")
        // The first text field on the form is its title.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("说喝就喝")
        compose.onNodeWithText("选择时间").performSemanticsAction(SemanticsActions.OnClick)
        // Runs queued main-looper work so the date dialog exists before it is read; updateDate's
        // month is zero-based, so 2030, 1, 8 is 8 February 2030.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 1, 8) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A second dialog follows the date; idling again shows it before its positive button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The time card shows the picked time in place of 选择时间 once the form has drawn the title and time.
        app.await("the picked time did not show") { "选择时间" !in app.texts() }
        // This form publishes with 发布聚会; 开始聚会 shows once the party exists.
        compose.onNodeWithText("发布聚会").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("开始聚会")

        // single throws unless exactly one of the first 20 parties has this title.
        val partyId = runBlocking { (component.partyRepositoryProvider.get() as PartyRepository).listMyParties(1, 20).getOrThrow().first }.single { it.title == "说喝就喝" }.id
        // The friend picked in the friend step must see exactly this party among their first 50.
        assertEquals(listOf(partyId), runBlocking { friendParties.getRankings(1, 50).getOrThrow().first.map { it.partyId } })
    }

    @Test
    fun aGroupPickedInTheQuickPartyHostsThePartyCreatedFromIt() {
        val (friendId, _) = otherUser("13800000743")
        app.start("13800000742")
        Friends.make(SignedInApp.server, app.userId, friendId)
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        // Verification and the group are both set up before the friends tab opens, so the quick
        // party can list the group.
        val groupId = runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            (component.groupRepositoryProvider.get() as GroupRepository).saveMemberList("周六酒团", listOf(friendId), 0).getOrThrow().id
        }

        compose.openFriendsTab()
        app.awaitText("酒友0743")
        compose.onNodeWithContentDescription("添加好友").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("快速创建派对")
        // The friends tab's 我的 must be gone before the group row is tapped, so the tap lands on
        // the quick party.
        app.await("the friends tab stayed") { "我的" !in app.texts() }
        app.awaitText("周六酒团")
        compose.onNodeWithText("周六酒团").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("🥂 发起酒局邀请")
        // Picking a group opens the regular create form, titled 🥂 发起酒局邀请, and the quick party
        // leaves.
        app.await("the quick party stayed") { "快速创建派对" !in app.texts() }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("群里约酒")
        compose.onNodeWithText("选择时间").performSemanticsAction(SemanticsActions.OnClick)
        // updateDate(2030, 1, 9) is 9 February 2030, the month being zero-based.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 1, 9) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // "群里约酒" has length 4, so the counter reads 4 / 30 once the title reached the form.
        app.awaitText("4 / 30")
        compose.onNodeWithText("🥂 发起酒局邀请").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("开始聚会")

        val parties = component.partyRepositoryProvider.get() as PartyRepository
        val partyId = runBlocking { parties.listMyParties(1, 20).getOrThrow().first }.single { it.title == "群里约酒" }.id
        // The party created from the group must carry the group's id.
        assertEquals(groupId, runBlocking { parties.getPartyDetail(partyId).getOrThrow()!!.groupId })
    }

    @Test
    fun theFriendSearchNarrowsTheList() {
        val (friendA, _) = otherUser("13800000745")
        val (friendB, _) = otherUser("13800000746")
        app.start("13800000744")
        // Both friendships are made on the server before the friends tab is opened.
        Friends.make(SignedInApp.server, app.userId, friendA)
        Friends.make(SignedInApp.server, app.userId, friendB)

        compose.openFriendsTab()
        // Waits for 酒友0746 on the friends tab before opening the quick party.
        app.awaitText("酒友0746")
        compose.onNodeWithContentDescription("添加好友").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("快速创建派对")
        app.await("the friends tab stayed") { "我的" !in app.texts() }
        compose.onNodeWithText("邀请好友").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("酒友0745")
        // The search field is the first text field; "0746" matches 酒友0746 but not 酒友0745, so the
        // first friend leaves the list and the second stays.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("0746")
        app.await("the search kept 酒友0745") { "酒友0745" !in app.texts() }
        app.awaitText("酒友0746")
    }

    @Test
    fun theFormsBackArrowReturnsToTheFriendStep() {
        val (friendId, _) = otherUser("13800000748")
        app.start("13800000747")
        Friends.make(SignedInApp.server, app.userId, friendId)

        // No real-name verification here, since this test never publishes.
        openFormWithFriend("酒友0748")
        compose.onNodeWithContentDescription("back").performSemanticsAction(SemanticsActions.OnClick)
        // The friend step again: the screen stays.
        app.awaitText("选择模式 & 邀约")
    }

    /** From the friends tab's 添加好友 to the quick party's form, with [friend] picked in the friend step. */
    private fun openFormWithFriend(friend: String) {
        compose.openFriendsTab()
        app.awaitText(friend)
        compose.onNodeWithContentDescription("添加好友").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("快速创建派对")
        // The friends tab (which lists the friend too) leaves once the transition ends.
        app.await("the friends tab stayed") { "我的" !in app.texts() }
        compose.onNodeWithText("邀请好友").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText(friend)
        compose.onNodeWithText(friend).performSemanticsAction(SemanticsActions.OnClick)
        // The next-step button counts the picked friends, so one friend gives 下一步（1）.
        app.awaitText("下一步（1）")
        compose.onNodeWithText("下一步（1）").performSemanticsAction(SemanticsActions.OnClick)
        // 填写基础信息 marks the form step.
        app.awaitText("填写基础信息")
    }
}
