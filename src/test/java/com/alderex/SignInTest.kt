package com.alderex

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import app.storage.TokenStore
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A new user signs in from the app's start: the login screen, a phone number, the SMS code the
 * backend stand-in sends, the agreement ticked, login. Login registers a new number, and the app
 * sends a new user on to real-name verification (a returning user goes home: SignedInApp).
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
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
    fun newUserSignsInWithSmsCodeAfterAWrongOneAndIsAskedForRealName() {
        val phone = "13900139000"
        compose.mainClock.autoAdvance = false
        app.launch()
        app.awaitText("获取验证码")

        compose.onAllNodes(hasSetTextAction())[0].performTextInput(phone)
        // The agreement box is the one control with no text of its own; ticked, it shows a check mark.
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and !hasText("", substring = true))[0].click()
        app.awaitText("\u2713")
        compose.onNodeWithText("获取验证码").click()
        for (step in 0 until 100) {
            if (SignedInApp.server.smsSentTo(phone).isNotEmpty()) break
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val code = SignedInApp.server.smsSentTo(phone).single()
        // A wrong code is refused with the server's answer on screen, and the code sent still signs in.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(if (code == "000000") "111111" else "000000")
        compose.mainClock.advanceTimeBy(100)
        compose.onNodeWithText("登\u3000录").click()
        app.awaitText("验证码错误，请重新输入")
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(code)
        compose.mainClock.advanceTimeBy(100)
        compose.onNodeWithText("登\u3000录").click()

        app.awaitText("实名认证")
        println("after sign-in: ${app.texts()}")
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        assertNotNull("the session is kept", runBlocking { (component.tokenStoreProvider.get() as TokenStore).getAccessToken() })
    }

    /** A click by the node's action: the login card reaches below Robolectric's small screen. */
    private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)
}
