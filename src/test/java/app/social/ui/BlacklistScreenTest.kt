package app.social.ui

import com.alderex.TestActivities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.alderex.ui.social.BlacklistViewModel
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.ChangeFlows

@RunWith(RobolectricTestRunner::class)
class BlacklistScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = SocialBackend()

    @After
    fun stop() {
        TestActivities.endAll()
        backend.close()
    }

    @Test
    fun theBlockedUserIsListedAndUnblockedAfterTheConfirmation() {
        val me = backend.User("13800000501")
        val other = backend.User("13800000502")
        runBlocking { me.repository.getFollowers(other.userId).getOrThrow() }
        val vm = BlacklistViewModel(me.repository, ChangeFlows())
        TestActivities.start(ComponentActivity::class.java)
            .setContent { BlacklistScreen(viewModel = vm) }

        awaitScreen { vm.uiState.value.items.isNotEmpty() }
        val name = vm.uiState.value.items.single().nickname.ifBlank { "#${other.userId}" }
        compose.onNodeWithText(name).assertExists()
        compose.onNodeWithText("移出黑名单").performClick()
        compose.onAllNodes(hasText("移出黑名单") and hasClickAction()).fetchSemanticsNodes().let { nodes ->
            compose.onAllNodes(hasText("移出黑名单") and hasClickAction())[nodes.size - 1].performClick()
        }
        awaitScreen { vm.uiState.value.items.isEmpty() }
        assertEquals(emptyList<Long>(), runBlocking { me.repository.getComments(1, 20).getOrThrow().first })
    }
}
