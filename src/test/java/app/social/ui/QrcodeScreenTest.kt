/*
 * Checks the my-code page opened from the friends tab's top bar. The page must draw the server's
 * QR token, redraw after a refresh, and save a PNG poster through MediaStore. The drawn code is
 * found by a content description equal to its token. This lets awaitCode poll for a given token
 * and lets the tests compare against what getMyQrcode returns.
 */
package app.social.ui

import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.alderex.SignedInApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        // Read after the page opened, so the compared token is the one the server currently holds.
        val token = runBlocking { appSocialApi().getMyQrcode().body()!!.data!!.qrcodeToken }
        awaitCode(token)
        compose.onNodeWithContentDescription(token).assertExists()
    }

    @Test
    fun refreshingMyCodeShowsTheNewCodeTheServerIssued() {
        app.start("13800000902")
        compose.openFriendsTab()
        compose.clickTopBarIcon(fromRight = 3)
        val old = runBlocking { appSocialApi().getMyQrcode().body()!!.data!!.qrcodeToken }
        awaitCode(old)

        compose.onNodeWithText("刷新二维码").performSemanticsAction(SemanticsActions.OnClick)
        var fresh = old
        // Up to 100 tries, asking the server each time until it hands out a token different from
        // the old one.
        for (step in 0 until 100) {
            fresh = runBlocking { appSocialApi().getMyQrcode().body()!!.data!!.qrcodeToken }
            if (fresh != old) break
            // With steps = 1, awaitCode runs at most one round; while the old code is still drawn,
            // it returns at once.
            awaitCode(old, steps = 1)
        }
        assertNotEquals(old, fresh)
        awaitCode(fresh)
        compose.onNodeWithContentDescription(fresh).assertExists()
    }

    @Test
    fun savingMyCodePutsItsPosterInTheGallery() {
        val activity = app.start("13800000903")
        compose.openFriendsTab()
        compose.clickTopBarIcon(fromRight = 3)
        awaitCode(runBlocking { appSocialApi().getMyQrcode().body()!!.data!!.qrcodeToken })

        compose.onNodeWithText("保存到相册").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("已保存到相册")
        // Robolectric's shadow ContentResolver records inserts. Exactly one insert must target the
        // external images collection, and its MIME type must be PNG.
        val saved = shadowOf(activity.contentResolver).insertStatements.single { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertEquals("image/png", saved.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
    }

    /** Waits for the code [token] to draw (the name can show a frame before the code). */
    private fun awaitCode(token: String, steps: Int = 100) {
        // steps bounds the wait: by default, 100 rounds of 100 ms Compose time plus 20 ms of real
        // sleep. If the code never appears, the method returns quietly.
        for (step in 0 until steps) {
            if (compose.onAllNodes(androidx.compose.ui.test.hasContentDescription(token)).fetchSemanticsNodes().isNotEmpty()) break
            compose.mainClock.advanceTimeBy(100)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
