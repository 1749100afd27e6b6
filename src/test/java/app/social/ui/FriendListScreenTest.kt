/*
 * Tests the friends tab's list, paging, search, deletion and group reload against the shared
 * server. Users come from SocialBackend, or from signUp, which logs a fresh phone in through the
 * SMS flow. Friendships are made directly on the server with Friends.make. Each test then opens
 * the tab and waits either on screen texts or on the server's own lists.
 */
package app.social.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.alderex.SignedInApp
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.model.CreateGroupRequest
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SmsRequest
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Friends

@RunWith(RobolectricTestRunner::class)
class FriendListScreenTest {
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
    fun theFriendsTabListsMyFriend() {
        val other = SocialBackend(SignedInApp.server).User("13800000702")
        app.start("13800000701")
        verifyRealName()
        runBlocking {
            appSocialApi().sendFriendRequest(FriendRequestDTO(other.userId, "一起喝一杯"))
            // Acts on the other user's side: getPosts must return exactly one entry, whose id goes
            // to getUserProfile. Only after this does the test expect 酒友0702 in the tab.
            other.repository.getUserProfile(other.repository.getPosts(1, 20).getOrThrow().first.single().id).getOrThrow()
        }

        compose.openFriendsTab()
        app.awaitText("酒友0702")
    }

    @Test
    fun friendsPastTheFirstPageLoadWhenTheListIsScrolledToItsEnd() {
        app.start("13800000703")
        // Makes 22 friends, with phones ending 720 to 741, and keeps their display names in the
        // order they were made.
        val names = (720..741).map { n -> Friends.make(SignedInApp.server, app.userId, signUp("13800000$n")); "酒友0$n" }

        compose.openFriendsTab()
        app.awaitText(names.first())
        // The stand-in lists friends in the order they were made, 20 a page: the last two are on page 2.
        for (swipe in 0 until 30) {
            if (names.last() in app.texts()) break
            // Swipes the scrollable node that contains friend names, so no other scrollable part
            // of the tab receives the gesture.
            compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("酒友0", substring = true))).performTouchInput { swipeUp() }
            compose.mainClock.advanceTimeBy(500)
            // After each swipe, the test waits for 浅酌搭子 to be on screen before checking again for
            // the last name.
            app.awaitText("浅酌搭子")
        }
        assertEquals(true, names.last() in app.texts())
    }

    @Test
    fun aSearchFindsAFriendOnAPageNotLoadedYet() {
        app.start("13800000706")
        // Makes 22 friends, phones ending 750 to 771, and keeps only the last display name.
        val last = (750..771).map { n -> Friends.make(SignedInApp.server, app.userId, signUp("13800000$n")); "酒友0$n" }.last()

        compose.openFriendsTab()
        app.awaitText("酒友0750")
        // The stand-in lists 20 a page: 酒友0771 is on page 2, and no friend of page 1 matches.
        compose.onNode(hasSetTextAction()).performTextInput("0771")
        app.awaitText(last)
    }

    @Test
    fun aLongPressedFriendIsDeletedAfterTheDialogConfirms() {
        val other = SocialBackend(SignedInApp.server).User("13800000705")
        app.start("13800000704")
        Friends.make(SignedInApp.server, app.userId, other.userId)

        compose.openFriendsTab()
        app.awaitText("酒友0705")
        // A long press, not a click, opens the delete confirmation checked on the next line.
        compose.onNode(hasText("酒友0705")).performTouchInput { longClick() }
        app.awaitText("确定要删除好友「酒友0705」吗？")
        compose.onNode(hasText("删除") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Checks the server first, then that the row has also left the list.
        app.await("the friend stayed on the server") { runBlocking { appSocialApi().getFriends().body()!!.data!!.list }.isEmpty() }
        app.await("the friend stayed on the list") { "酒友0705" !in app.texts() }
    }

    @Test
    fun aMemberLeavingAGroupReloadsTheGroups() {
        val owner = SocialBackend(SignedInApp.server).User("13800000781")
        val member = SocialBackend(SignedInApp.server).User("13800000782")
        app.start("13800000780")
        Friends.make(SignedInApp.server, owner.userId, app.userId)
        Friends.make(SignedInApp.server, owner.userId, member.userId)
        val groups = owner.retrofit.create(GroupApi::class.java)
        // The owner creates the first group with the signed-in user and the member; its id is kept
        // so the member can later leave it.
        val first = runBlocking { groups.createGroup(CreateGroupRequest("周六小酌", listOf(app.userId, member.userId))).data!!.id }

        compose.openFriendsTab()
        app.awaitText("周六小酌")
        // A group made since is pushed to no one; the tab shows it once a member's leaving (GROUP_MEMBER_LEFT) reloads the groups.
        runBlocking { groups.createGroup(CreateGroupRequest("周日再聚", listOf(app.userId))) }
        runBlocking { member.retrofit.create(GroupApi::class.java).leaveGroup(first) }
        app.awaitText("周日再聚")
    }

    /** Signs a new user up on the stand-in by phone; gives the user's id. */
    private fun signUp(phone: String): Long {
        // A separate Retrofit client without the app's session talks to the same server, so
        // signing these users up does not touch the signed-in user.
        val auth = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
            .build().create(AuthApi::class.java)
        return runBlocking {
            auth.sendSmsCode(SmsRequest(phone))
            // The code is the last one the server recorded as sent to that phone, which is the one
            // just requested. The id is read from the login response's user info.
            auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!.userInfo!!.id
        }
    }
}
