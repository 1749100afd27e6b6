/*
 * Opens the party invitations route straight through the activity's NavController after other
 * users have created invitations on the server. One test accepts a single invitation from a friend
 * and checks that the host's party gains a participant; the other makes 21 invitations and keeps
 * scrolling until the oldest, which only the second page holds, appears.
 */
package app.party.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.navController
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.RealNameAuthRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Friends

/** The party invitations from the app's start, opened by the app's NavController (the inbox's 去处理 leads there: HomeTabsTest). */
@RunWith(RobolectricTestRunner::class)
class PartyInvitationsTest {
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
    fun aFriendsPartyInvitationIsAccepted() {
        val (hostId, host) = otherUser("13800000821")
        val activity = app.start("13800000822")
        Friends.make(SignedInApp.server, app.userId, hostId)
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val partyId = runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            // The invitee is befriended first and passed in the party's invitee list, which puts
            // the invitation in this user's list.
            host.createParty("周五小酌", null, "2030-01-01T20:00:00", 6, 0, null, null, "老地方", null, listOf(app.userId)).getOrThrow()
        }

        compose.runOnUiThread { navController(activity).navigate("party_invitations") }
        app.awaitText("周五小酌")
        compose.onNodeWithText("接受").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("已接受邀请")
        app.awaitText("Accepted")
        // Two participants: the host and the user who accepted.
        assertEquals(2, runBlocking { host.getPartyDetail(partyId).getOrThrow()!!.participants.size })
    }

    @Test
    fun theNextPageLoadsAtTheListsEnd() {
        val activity = app.start("13800000823")
        // 21 is one more than a page of 20, so exactly one invitation, 第1局, is left for the second
        // page, while 第21局 is the newest and shows first.
        val titles = invitationsFor(app.userId, 21, "13800000824", "13800000825", "13800000826")

        compose.runOnUiThread { navController(activity).navigate("party_invitations") }
        app.awaitText(titles.last())
        // 20 a page, newest first: the oldest comes with the second page, after the first page's end
        app.await("the second page did not show") {
            // Each poll scrolls to the current end again, since the second page's items arrive
            // only after an earlier scroll has reached the end.
            compose.scrollToListEnd()
            titles.first() in app.texts()
        }
    }
}
