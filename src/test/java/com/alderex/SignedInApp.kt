package com.alderex

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import app.chat.AuthRepository
import app.component.ApplicationComponent
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * Test helper: the app started signed in as a stand-in user, on home. The user signs in through the
 * app's own AuthRepository (provider62) against the backend stand-in: an SMS code, then login, which
 * keeps the tokens in the app's TokenStore; MainActivity then starts, its splash finds the token and
 * opens home. Compose's clock is advanced by hand (autoAdvance off). The app builds its Retrofit once,
 * when it is created, from api.base.url: the stand-in starts before that, in @BeforeClass.
 *
 *     companion object {
 *         @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
 *         @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
 *     }
 *     @get:Rule val compose = createEmptyComposeRule()
 *     val activity = SignedInApp(compose).start()   // on home; SignedInApp.server, userId, token for set-up
 *     @After fun end() = app.finish()
 *
 * A phone number signs in once a minute at most (the stand-in's SMS limit): one number a test.
 */
class SignedInApp(private val compose: ComposeTestRule) {
    var userId = 0L
        private set
    var token = ""
        private set

    /** Signs [phone] in (a new number registers) and starts MainActivity; returns it once home shows. */
    fun start(phone: String = "13800138000"): MainActivity {
        val app = ApplicationProvider.getApplicationContext<WhereDrunkApp>()
        val auth = (app.generatedComponent() as ApplicationComponent).provider62.get() as AuthRepository
        val session = runBlocking {
            auth.sendSmsCode(phone).getOrThrow()
            auth.login(phone, server.smsSentTo(phone).last()).getOrThrow()
        }
        userId = session.userInfo!!.id
        token = session.accessToken
        compose.mainClock.autoAdvance = false
        val activity = launch()
        awaitText("我的")
        return activity
    }

    /** Starts MainActivity as the launcher does. */
    fun launch(): MainActivity = TestActivities.start(MainActivity::class.java)

    /** Ends the activity: no screen outlives its test (@After). */
    fun finish() = TestActivities.endAll()

    /** The texts on screen, each text node once. */
    fun texts(): List<String> =
        compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Moves the clock and the main looper on until [text] shows (at most about 30 s of app time). */
    fun awaitText(text: String) {
        for (step in 0 until 300) {
            if (text in texts()) return
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        throw AssertionError("\"$text\" did not show; on screen: ${texts()}")
    }

    companion object {
        lateinit var server: BackendServer
            private set

        /** Starts the backend stand-in and points the app at it; call before the app is created. */
        fun startBackend() {
            server = BackendServer.start(0)
            System.setProperty("api.base.url", server.baseUrl())
        }

        fun stopBackend() {
            System.clearProperty("api.base.url")
            server.close()
        }
    }
}
