package com.alderex.ui.profile

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.alderex.SignedInApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.OtherDevices

/** The profile tab's jobs from the app's start, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /** Clicks the node showing [text] by its action (the pages reach below Robolectric's small screen). */
    private fun tap(text: String) {
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Moves the app's clock and main looper on until [done] holds (at most about 10 s of app time). */
    private fun until(done: () -> Boolean) {
        for (step in 0 until 100) {
            if (done()) return
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        throw AssertionError("not done; on screen: ${app.texts()}")
    }

    /** Opens the profile tab and the page behind its menu entry [entry]. */
    private fun openFromProfile(entry: String, shows: String) {
        tap("我的")
        app.awaitText(entry)
        tap(entry)
        app.awaitText(shows)
    }

    @Test
    fun anotherDeviceSignedOutFromTheDeviceListLeavesTheServer() {
        app.start("13700000501")
        OtherDevices.signIn(SignedInApp.server, app.userId, "tablet-501", "Pixel Tablet")
        openFromProfile("设备管理", "Pixel Tablet")
        app.awaitText("当前设备")
        tap("退出")
        until { OtherDevices.of(SignedInApp.server, app.userId).size == 1 }
        assertEquals(false, "tablet-501" in OtherDevices.of(SignedInApp.server, app.userId))
    }
}
