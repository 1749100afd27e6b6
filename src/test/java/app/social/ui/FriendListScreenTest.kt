package app.social.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.alderex.SignedInApp
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
            other.repository.getUserProfile(other.repository.getPosts(1, 20).getOrThrow().first.single().id).getOrThrow()
        }

        compose.openFriendsTab()
        app.awaitText("酒友0702")
    }
}
