package com.alderex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as a user does: WhereDrunkApp.onCreate (Robolectric, from the manifest), then
 * MainActivity through create/start/resume, against the backend stand-in. A new user sees the
 * splash, then the login screen; the texts on screen are printed and each screen is saved as a PNG
 * under target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @After
    fun end() = app.finish()

    private fun screenshot(root: View, name: String) {
        val w = 540; val h = 1170
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                     View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, w, h)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/screenshots/$name.png")
        out.parentFile!!.mkdirs()
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    @Test
    fun newUserSeesSplashThenLogin() {
        val activity = app.launch()
        shadowOf(Looper.getMainLooper()).idle()

        compose.mainClock.advanceTimeBy(2_000)
        val splash = app.texts()
        println("splash texts: $splash")
        screenshot(activity.window.decorView, "start-splash")
        assertTrue(splash.toString(), "小聚" in splash)

        // The login screen's starfield asks for a frame on every frame, so Compose never idles by
        // itself: the test clock is moved on by hand until the login form shows.
        compose.mainClock.autoAdvance = false
        app.awaitText("获取验证码")
        compose.mainClock.advanceTimeBy(1_000) // the splash fades out
        val login = app.texts()
        println("login texts: $login")
        screenshot(activity.window.decorView, "start-login")
        assertTrue(login.toString(), "手机号登录" in login)
    }
}
