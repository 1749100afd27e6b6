/*
 * Tests the add-friend page that a scanned QR code opens. It also provides navController, which
 * other tests use to drive navigation directly. The test takes another user's QR token and signs
 * the app in. It then navigates straight to the route RouteUrls builds, confirms, and reads the
 * other user's incoming list until the request shows.
 */
package app.social.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavHostController
import app.navigation.RouteUrls
import com.alderex.SignedInApp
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

/** The app's own NavController, found among the observers of the activity's lifecycle (the NavHost adds one). */
fun navController(activity: ComponentActivity): NavHostController {
    // Reads LifecycleRegistry's private observerMap by reflection. Each entry's key is a lifecycle
    // observer, and each observer's declared fields are scanned. The first NavHostController found
    // is returned.
    val field = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
    for (entry in field.get(activity.lifecycle) as Iterable<*>) {
        val observer = (entry as Map.Entry<*, *>).key!!
        for (f in observer.javaClass.declaredFields) {
            f.isAccessible = true
            val value = f.get(observer)
            if (value is NavHostController) return value
        }
    }
    // Throws IllegalStateException when no observer holds a NavHostController, as before a NavHost
    // has been composed.
    error("no NavHost on the activity")
}

@RunWith(RobolectricTestRunner::class)
class ScanAddFriendScreenTest {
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
    fun aScannedCodeSendsItsOwnerTheRequest() {
        val other = SocialBackend(SignedInApp.server).User("13800000602")
        // The object logout returns here carries qrcodeToken, and that token is what the route
        // passes on as the scanned code.
        val token = runBlocking { other.repository.logout().getOrThrow().qrcodeToken }
        val activity = app.start("13800000601")
        verifyRealName()

        // No scan screen yet: the route a scanned code opens, as RouteUrls builds it.
        navController(activity).navigate(RouteUrls.scanAddFriendUrl(other.userId, "酒友0602", null, null, "scan", token))
        app.awaitText("酒友0602")
        compose.onNodeWithText("确认添加", substring = true).performSemanticsAction(SemanticsActions.OnClick)
        // Polls up to 100 steps until the other user's getPosts list is non-empty. The assertion
        // then requires exactly one entry, sent by the signed-in user.
        for (step in 0 until 100) {
            if (runBlocking { other.repository.getPosts(1, 20).getOrThrow().first }.isNotEmpty()) break
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val received = runBlocking { other.repository.getPosts(1, 20).getOrThrow().first }
        assertEquals(listOf(app.userId), received.map { it.senderId })
    }
}
