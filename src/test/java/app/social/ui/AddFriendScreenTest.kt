package app.social.ui

import com.alderex.TestActivities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.alderex.ui.social.AddFriendViewModel
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, its clock included, until [done] holds, for at most ten seconds. */
fun awaitScreen(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

@RunWith(RobolectricTestRunner::class)
class AddFriendScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = SocialBackend()

    @After
    fun stop() {
        TestActivities.endAll()
        backend.close()
    }

    @Test
    fun aUserFoundByPhoneGetsTheRequestSentFromTheDialog() {
        val me = backend.User("13800000401")
        val other = backend.User("13800000402")
        val vm = AddFriendViewModel(me.repository)
        var confirmed = false
        TestActivities.start(ComponentActivity::class.java)
            .setContent { AddFriendScreen(onDialogConfirm = { confirmed = true }, viewModel = vm) }

        compose.onNode(hasSetTextAction()).performTextInput(other.phone)
        awaitScreen { vm.uiState.value.searchResults.isNotEmpty() }
        compose.onNodeWithText("添加").performClick()
        compose.onNodeWithText("发送申请").performClick()
        awaitScreen { runCatching { compose.onNodeWithText("OK").performClick() }.isSuccess }
        assertEquals(true, confirmed)
        val received = runBlocking { other.repository.getPosts(1, 20).getOrThrow().first }
        assertEquals(listOf(me.userId), received.map { it.senderId })
    }
}
