/*
 * Tests the blacklist page end to end with Robolectric and Compose. The signed-in user blocks
 * another user through the API and opens the blacklist from the friends tab's top bar. The test
 * then taps the unblock control, confirms in the dialog and asks the server whether the blacklist
 * is empty. The server is started once per class, and each test's app is finished after it, so
 * sign-in, the block and the page's loads all reach the same backend.
 */
package app.social.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.alderex.SignedInApp
import com.alderex.data.remote.model.BlockUserRequest
import com.alderex.ui.social.SocialBackend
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

@RunWith(RobolectricTestRunner::class)
class BlacklistScreenTest {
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
    fun theBlockedUserIsListedAndUnblockedAfterTheConfirmation() {
        val other = SocialBackend(SignedInApp.server).User("13800000502")
        app.start("13800000501")
        runBlocking { appSocialApi().blockUser(BlockUserRequest(other.userId)) }

        compose.openFriendsTab()
        // The friends page's top bar: search, requests, blacklist, add.
        compose.clickTopBarIcon(fromRight = 1)
        app.awaitText("酒友0502")
        compose.onNodeWithText("移出黑名单").performSemanticsAction(SemanticsActions.OnClick)
        // The confirmation dialog's button is the second control reading 移出黑名单.
        val unblock = hasText("移出黑名单") and hasClickAction()
        // Polls up to 100 times, advancing the Compose clock 100 ms and idling the main looper
        // each time, until the dialog's copy of the control exists. While only the page's copy
        // matches, the [1] lookup below would throw.
        for (step in 0 until 100) {
            if (compose.onAllNodes(unblock).fetchSemanticsNodes().size > 1) break
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        compose.onAllNodes(unblock)[1].performSemanticsAction(SemanticsActions.OnClick)
        // The confirmation's call answers asynchronously, so this waits up to 100 steps for the
        // server to drop the block. The assertion below checks the final list whether or not the
        // loop ended early.
        for (step in 0 until 100) {
            if (runBlocking { appSocialApi().getBlacklist().body()!!.data!!.list }.isEmpty()) break
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(emptyList<Long>(), runBlocking { appSocialApi().getBlacklist().body()!!.data!!.list.map { it.userId } })
    }
}
