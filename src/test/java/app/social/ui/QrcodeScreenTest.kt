package app.social.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import com.alderex.SignedInApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrcodeScreenTest {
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
    fun myCodeShowsTheServersCodeUnderMyName() {
        app.start("13800000901")

        compose.openFriendsTab()
        // The friends page's top bar: search (my code), requests, blacklist, add.
        compose.clickTopBarIcon(fromRight = 3)
        app.awaitText("酒友0901")
        val token = runBlocking { appSocialApi().getMyQrcode().body()!!.data!!.qrcodeToken }
        for (step in 0 until 100) { // the name can show a frame before the code
            if (compose.onAllNodes(androidx.compose.ui.test.hasContentDescription(token)).fetchSemanticsNodes().isNotEmpty()) break
            compose.mainClock.advanceTimeBy(100)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        compose.onNodeWithContentDescription(token).assertExists()
    }
}
