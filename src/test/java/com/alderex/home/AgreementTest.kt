package com.alderex.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import com.alderex.SignedInApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The login screen's privacy link opens agreement/privacy, which shows the privacy text; back returns to login. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn, so the link's characters are where the tap lands
@Config(qualifiers = "w411dp-h1200dp") // the login card reaches below the default screen, and a tap lands where the text is drawn
class AgreementTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = SignedInApp(compose)

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @After
    fun end() = app.finish()

    @Test
    fun thePrivacyLinkShowsThePrivacyPolicy() {
        compose.mainClock.autoAdvance = false
        app.launch()
        app.awaitText("获取验证码")
        val link = compose.onNode(hasText("《隐私政策》", substring = true), useUnmergedTree = true)
        // Taps the link's own characters, found in the text's layout.
        val layouts = mutableListOf<TextLayoutResult>()
        link.fetchSemanticsNode().config.getOrNull(SemanticsActions.GetTextLayoutResult)!!.action!!.invoke(layouts)
        val text = layouts[0].layoutInput.text.text
        val box = layouts[0].getBoundingBox(text.indexOf("《隐私政策》") + 2)
        link.performTouchInput { click(Offset(box.center.x, box.center.y)) }

        app.awaitText("一、我们收集的信息")
        assertFalse("一、服务说明" in app.texts())
        compose.onNode(hasContentDescription("返回") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("获取验证码")
    }
}
