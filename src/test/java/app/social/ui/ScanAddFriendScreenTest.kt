package app.social.ui

import com.alderex.TestActivities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.alderex.ui.social.ScanAddFriendViewModel
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanAddFriendScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = SocialBackend()

    @After
    fun stop() {
        TestActivities.endAll()
        backend.close()
    }

    @Test
    fun aScannedCodeSendsItsOwnerTheRequest() {
        val me = backend.User("13800000601")
        val other = backend.User("13800000602")
        val token = runBlocking { other.repository.logout().getOrThrow().qrcodeToken }
        val vm = ScanAddFriendViewModel(me.repository)
        TestActivities.start(ComponentActivity::class.java).setContent {
            ScanAddFriendScreen(other.userId, "Other", null, null, "scan", token, { _, _ -> }, viewModel = vm)
        }

        compose.onNodeWithText("Other").assertExists()
        compose.onNodeWithText("确认添加", substring = true).performScrollTo().performClick()
        awaitScreen { runBlocking { other.repository.getPosts(1, 20).getOrThrow().first }.isNotEmpty() }
        val received = runBlocking { other.repository.getPosts(1, 20).getOrThrow().first }
        assertEquals(listOf(me.userId), received.map { it.senderId })
    }
}
