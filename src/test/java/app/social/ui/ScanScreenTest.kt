/*
 * Tests picking a QR picture from the album on the scan page. The test renders another user's
 * token as a 300-pixel QR image with ZXing, writes it as a PNG and grants the camera permission.
 * It then walks to the scan page from the friends tab and answers the album picker's intent with
 * the file's Uri. Native graphics mode and ShadowAlbumImages let ML Kit read the real pixels. The
 * test passes when the add-friend route is current and shows the owner's name.
 */
package app.social.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.alderex.SignedInApp
import com.alderex.ui.social.SocialBackend
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAlbumImages::class])
class ScanScreenTest {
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
    fun aCodePickedFromTheAlbumOpensItsOwnersAddPage() {
        val other = SocialBackend(SignedInApp.server).User("13800000702")
        val token = runBlocking { other.repository.logout().getOrThrow().qrcodeToken }
        val context = ApplicationProvider.getApplicationContext<Application>()
        // What the manifest's MlKitInitProvider does when the app process starts.
        MlKitContext.initializeIfNeeded(context)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val activity = app.start("13800000701")
        // The other user's code as a picture in the album.
        val bits = QRCodeWriter().encode(token, BarcodeFormat.QR_CODE, 300, 300)
        val picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) picture.setPixel(x, y, if (bits[x, y]) Color.BLACK else Color.WHITE)
        // Written as a PNG at quality 100 into the app's files directory, so the picked Uri is a
        // file Uri the resolver can open.
        val file = File(context.filesDir, "code.png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        compose.openFriendsTab()
        compose.clickTopBarIcon()
        app.awaitText("扫码加好友")
        compose.onNodeWithText("扫码加好友").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("相册")
        compose.onNodeWithText("相册").performSemanticsAction(SemanticsActions.OnClick)
        // The album button must have started an activity for result. Robolectric records it so the
        // test can check the intent and answer it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Answers with RESULT_OK and the file Uri as data, as a gallery picker does.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        // The owner the server parsed the code as, on the page that sends the request.
        app.awaitText("酒友0702")
        // Compares the route pattern, not the filled URL, so the check does not depend on the user
        // id, nickname or token.
        assertEquals("scan_add_friend/{userId}/{nickname}?avatarUrl={avatarUrl}&gender={gender}&source={source}&qrToken={qrToken}",
            navController(activity).currentDestination?.route)
    }
}
