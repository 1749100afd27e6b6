package com.alderex

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import app.chat.AuthRepository
import app.component.ApplicationComponent
import app.storage.TokenStore
import app.websocket.WebSocketManager
import com.alderex.data.remote.model.AuthResponse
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
        val component = app.generatedComponent() as ApplicationComponent
        val auth = component.provider62.get() as AuthRepository
        val session = runBlocking {
            auth.sendSmsCode(phone).getOrThrow()
            auth.login(phone, server.smsSentTo(phone).last()).getOrThrow()
        }
        userId = session.userInfo!!.id
        val tokens = component.provider17.get() as TokenStore
        keepSession(tokens, session)
        token = runBlocking { tokens.getAccessToken() }!!
        compose.mainClock.autoAdvance = false
        val activity = launch()
        awaitText("我的")
        return activity
    }

    /** Starts MainActivity as the launcher does. */
    fun launch(): MainActivity = TestActivities.start(MainActivity::class.java)

    /**
     * Ends the activity and the app's socket: no screen outlives its test (@After), and no reconnect loop
     * of this app calls the next test's server with this test's session.
     */
    fun finish() {
        TestActivities.endAll()
        val app = ApplicationProvider.getApplicationContext<WhereDrunkApp>()
        ((app.generatedComponent() as ApplicationComponent).provider56.get() as WebSocketManager).disconnect()
    }

    /**
     * The app's own start-up calls began before the sign-in, with no session (the token store outlives
     * each test's app in the JVM); a 401 on one of them ends that empty session and clears the store,
     * maybe after the sign-in saved its tokens. Waits for them to settle and saves the session again if so;
     * a refresh that rotated the tokens meanwhile is kept (the old refresh token no longer works).
     */
    private fun keepSession(tokens: TokenStore, session: AuthResponse) {
        var steady = 0
        while (steady < 10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            if (runBlocking { tokens.getAccessToken() } != null) steady++ else {
                steady = 0
                runBlocking { tokens.saveSession(session.accessToken, session.refreshToken, session.userInfo!!.id, session.accessExpireAt) }
            }
        }
    }

    /** The texts on screen, each text node once. */
    fun texts(): List<String> =
        compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the clickable node nearest straight above the newest node showing [text] (the edit page's avatar above its hint). */
    fun tapAbove(text: String) {
        val label = compose.onAllNodesWithText(text).onLast().fetchSemanticsNode().boundsInRoot
        val nodes = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        val gap = with(compose.density) { 16.dp.toPx() } // a page still leaving may hold other nodes further up
        val above = nodes.filter { it.boundsInRoot.bottom in (label.top - gap)..label.top && kotlin.math.abs(it.boundsInRoot.center.x - label.center.x) < 2f }
        val index = nodes.indexOf(above.maxBy { it.boundsInRoot.bottom })
        compose.onAllNodes(hasClickAction())[index].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Moves the compose clock and the main looper's clock on until [text] shows (at most about 30 s of app time). */
    fun awaitText(text: String) = await("\"$text\" did not show") { text in texts() }

    /** A chat's picture or video bubble: long-pressable, not the input, no text but a video's length (0:01). */
    val mediaBubble = SemanticsMatcher("a picture or video bubble") { node ->
        SemanticsActions.OnLongClick in node.config && SemanticsActions.SetText !in node.config &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().all { Regex("\\d+:\\d\\d").matches(it.text) }
    }

    /** Waits until a chat's picture or video bubble shows. */
    fun awaitMediaBubble() = await("no picture or video bubble showed") { compose.onAllNodes(mediaBubble).fetchSemanticsNodes().isNotEmpty() }

    /** Moves both clocks on, in real time too, until [done] (at most about 30 s of app time, then 10 s of real time); else fails with [what]. */
    fun await(what: String, done: () -> Boolean) {
        for (step in 0 until 300) {
            if (done()) return
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // A loaded machine may be slow to bring the server's answer or push: wait on in real time, a frame at a time.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            compose.mainClock.advanceTimeByFrame()
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("$what; on screen: ${texts()}")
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

/** The app's own NavController: NavHost hands it the activity's lifecycle, whose observers hold it. */
fun navController(activity: ComponentActivity): NavHostController {
    val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(activity.lifecycle)
    @Suppress("UNCHECKED_CAST")
    val observer = (observers as Iterable<Map.Entry<Any, Any>>).map { it.key }.first { it.javaClass.name.startsWith("androidx.navigation.NavController") }
    val field = observer.javaClass.declaredFields.first { NavController::class.java.isAssignableFrom(it.type) }.apply { isAccessible = true }
    return field.get(observer) as NavHostController
}
