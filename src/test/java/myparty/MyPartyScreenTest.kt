/*
 * Runs the whole signed-in app through SignedInApp and walks from the profile tab into My Parties.
 * The backend starts once per class, and each test starts the app as its own user. Taps are
 * semantic OnClick actions, and awaitText waits for a text to appear on screen. The first test
 * creates a party through the app's generated component. The second uses invitationsFor to create
 * pending invitations and checks that paging still works after tab switches.
 */
package myparty

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.party.ui.invitationsFor
import app.party.ui.scrollToListEnd
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.RealNameAuthRequest
import db.PartyRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My parties from the app's start: the profile tab's "我的酒局" lists the party I created. */
@RunWith(RobolectricTestRunner::class)
class MyPartyScreenTest {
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
    fun myCreatedPartyIsListed() {
        app.start("13800000701")
        // The API and the repository are taken from the app's generated component after app.start,
        // not built by the test.
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        // Inside runBlocking the real-name request finishes before the party is created;
        // getOrThrow fails the test if creation is rejected.
        runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            (component.partyRepositoryProvider.get() as PartyRepository)
                .createParty("周五小酌", null, "2030-01-04T20:00:00", 6, 0, null, null, "老地方", null, null).getOrThrow()
        }

        // performSemanticsAction(OnClick) calls the node's click handler directly, with no touch
        // input.
        compose.onNodeWithText("我的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我的酒局")
        compose.onNodeWithText("我的酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我发起的")
        compose.onNodeWithText("我发起的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("周五小酌")
        // The location line is expected to start with a pin emoji, as the list item shows it.
        app.awaitText("📍 老地方")
    }

    @Test
    fun pendingInvitationsPageOnAfterATabSwitch() {
        app.start("13800000711")
        // Twenty-one invitations are created; titles.last() is expected on the first page and
        // titles.first() only once the second page has loaded.
        val titles = invitationsFor(app.userId, 21, "13800000712", "13800000713", "13800000714").map { "酒局：$it" }

        compose.onNodeWithText("我的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我的酒局")
        compose.onNodeWithText("我的酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText(titles.last())
        compose.onNodeWithText("我发起的").performSemanticsAction(SemanticsActions.OnClick)
        // Waiting for the last title to disappear confirms that the created tab replaced the list
        // before the switch back.
        app.await("the created tab did not show") { titles.last() !in app.texts() }
        compose.onNodeWithText("待处理").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText(titles.last())
        // the switches leave the pending list's has-more flag alone: its second page still loads at the end
        app.await("the second page did not show") {
            compose.scrollToListEnd()
            titles.first() in app.texts()
        }
    }
}
