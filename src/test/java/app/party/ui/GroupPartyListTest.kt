/*
 * Makes a group on the server with one friend as member, has that friend host one party in the
 * group and one without a group, then opens the group chat by navigating straight to its route.
 * The test reaches 群酒局 through the chat's details list, checks that only the group's party is
 * listed and opens its detail.
 */
package app.party.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import app.social.ui.navController
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.RealNameAuthRequest
import db.GroupRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Friends

/** A group's parties from the app's start: group chat -> 聊天信息 -> 群酒局 -> a party's detail. */
@RunWith(RobolectricTestRunner::class)
class GroupPartyListTest {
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
    fun theGroupsPartiesShowFromItsDetailsAndOpenTheirDetail() {
        val (friendId, friendParties) = otherUser("13800000761")
        val activity = app.start("13800000760")
        // Friendship is made on the server after sign-in, since it needs app.userId, and before
        // the group is saved with the friend as its member.
        Friends.make(SignedInApp.server, app.userId, friendId)
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val groupId = runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            val id = (component.groupRepositoryProvider.get() as GroupRepository).saveMemberList("周五酒团", listOf(friendId), 0).getOrThrow().id
            friendParties.createParty("群里撸串", null, "2030-02-01T19:00:00", 6, 0, null, null, "烧烤街", id, null).getOrThrow()
            friendParties.createParty("不在群里", null, "2030-02-02T19:00:00", 6, 0, null, null, "河边", null, null).getOrThrow()
            id
        }

        // Navigation runs on the UI thread through the activity's NavController, with the group's
        // id and name in the route.
        compose.runOnUiThread { navController(activity).navigate("group_chat/$groupId/周五酒团") }
        app.awaitText("周五酒团")
        compose.onNodeWithContentDescription("聊天信息").performSemanticsAction(SemanticsActions.OnClick)
        app.await("the details did not show") { app.texts().any { "人 · 上限" in it } }
        // onNode below needs exactly one scrollable list, so this waits until the chat's list is
        // gone and only the details list remains.
        app.await("the chat stayed") { compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().size == 1 }
        // 群酒局 follows the header, the announcement, the owner's 发起酒局 and the pin and mute (GroupDetailLazyContent).
        for (index in 0 until 8) {
            if ("群酒局" in app.texts()) break
            compose.onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollToIndex) { it(index) }
            compose.mainClock.advanceTimeBy(100)
        }
        app.awaitText("群酒局")
        compose.onNodeWithText("群酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("群里撸串")
        app.awaitText("2 位成员")
        // The party saved with no group id must be absent, so the list is filtered by group and
        // not merely by host.
        assertFalse("不在群里" in app.texts())
        compose.onNodeWithText("群里撸串").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("加入聚会")
    }
}
