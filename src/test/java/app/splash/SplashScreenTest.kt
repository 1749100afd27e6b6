/*
 * Renders the splash screen in the app theme on a plain ComponentActivity. Its AuthViewModel sits
 * on an AuthService that makes no network calls and a TokenStore backed by a new DataStore file in
 * a temporary folder. After 1.5 s of main looper time, the test collects every text node, checks
 * the brand texts and saves a 540 by 1170 screenshot. It then waits until the splash calls one of
 * its route callbacks and expects only login.
 */
package app.splash

import com.alderex.TestActivities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.storage.TokenStore
import app.theme.WhereDrunkTheme
import com.alderex.data.remote.model.AuthResponse
import com.alderex.ui.auth.AuthViewModel
import db.AuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The splash as a new user sees it: the project's splash composable in its theme shows the brand,
 * then sends a user without a stored session to login. Prints the texts and saves
 * target/screenshots/splash.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Scope for the DataStore's work, cancelled in tearDown. The SupervisorJob keeps one failing
     * child from cancelling the others.
     */
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun tearDown() {
        TestActivities.endAll()
        storeScope.cancel()
    }

    /**
     * Only logout and tokenManager are meant to be reached; every other member throws through
     * error and fails the test.
     */
    private class NoNetworkAuthService(override val tokenManager: TokenStore) : AuthService {
        override suspend fun sendDeleteAccountSms(): Result<Int> = error("not used")
        override suspend fun deleteAccount(code: String): Result<Unit> = error("not used")
        override suspend fun sendSmsCode(phoneNumber: String): Result<Int> = error("not used")
        override suspend fun login(phoneNumber: String, code: String): Result<AuthResponse> = error("not used")
        override suspend fun logout() {}
    }

    @Test
    fun newUserSeesTheSplashThenGoesToLogin() {
        // A new file in the temporary folder for each test means no stored session, so the splash
        // is expected to route to login.
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "t.preferences_pb") })
        val viewModel = AuthViewModel(NoNetworkAuthService(tokens))
        val routes = mutableListOf<String>()
        val activity = TestActivities.start(ComponentActivity::class.java)
        activity.setContent {
            WhereDrunkTheme(darkTheme = true, dynamicColor = false) {
                // The two callbacks record which route the splash picks: the first adds login, the
                // second adds home.
                SplashScreen({ routes += "login" }, { routes += "home" }, viewModel)
            }
        }
        // idleFor advances the main looper's clock by 1.5 s so the splash has drawn before its
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        // An empty substring matches every node that has text. The unmerged tree keeps each text
        // as its own node instead of merging it into a parent.
        val texts = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        println("splash texts: $texts")
        assertTrue(texts.toString(), "小聚" in texts && "约上朋友，今晚一起喝一杯" in texts)
        saveScreenshot(activity.window.decorView, File("target/screenshots/splash.png"))

        // Allows up to 20 s for the splash to choose a route.
        compose.waitUntil(20_000) { routes.isNotEmpty() }
        assertEquals(listOf("login"), routes)
    }

    private fun saveScreenshot(root: View, out: File) {
        // Fixes the screen size in pixels; the view tree is measured and laid out exactly at this
        // size before it is drawn into the bitmap.
        val w = 540; val h = 1170
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                     View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, w, h)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // Creates target/screenshots if it is missing; the path is resolved against the test run's
        // working directory.
        out.parentFile!!.mkdirs()
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }
}
