/*
 * Drives the signed-in app from the 我的 tab through 个人资料 to the avatar camera and checks two
 * outcomes: a shot confirmed with 确认使用 ends up as the avatar in the server's profile, and a free
 * user's 美颜 control opens a dialog. The StandInCamera shadows registered in @Config supply the
 * captured picture, which the first test sets to a small cyan JPEG before starting the app.
 * SignedInApp owns the backend, started once per class, and each test's app session, finished
 * after every test.
 */
package app.avatar

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import com.alderex.SignedInApp
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.camera.StandInCamera
import java.io.ByteArrayOutputStream

/** The avatar camera from the avatar setup page: its photo, once confirmed, is the new avatar on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInCamera::class, StandInCamera.Capture::class])
class AvatarCameraTest {
    /**
     * The rule launches no activity itself; compose queries reach the activity that app.start
     * returns.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() {
        // Resets the shadow's picture so a picture set by one test is not captured in the next.
        StandInCamera.setPicture(null)
        app.finish()
    }

    companion object {
        /**
         * The backend starts once for the class and both tests share it, each signing in with its
         * own phone number.
         */
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * onLast clicks the last of several nodes showing the text instead of failing when the text
     * appears more than once; the click is sent as the node's semantics action, not as a touch.
     */
    private fun tap(text: String) {
        compose.onAllNodesWithText(text).onLast().performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Reads the signed-in user's profile straight from the backend with the session's bearer token
     * and returns the raw JSON body, so the check does not rely on what the app shows.
     */
    private fun profile(): String =
        OkHttpClient().newCall(Request.Builder().url(SignedInApp.server.baseUrl() + "api/v1/user/profile")
            .header("Authorization", "Bearer ${app.token}").build()).execute().use { it.body!!.string() }

    @Test
    fun aPhotoTakenWithTheAvatarCameraBecomesTheAvatar() {
        // A 40 x 30 cyan bitmap compressed to JPEG at quality 90 is set on the StandInCamera
        // shadow before the app starts.
        StandInCamera.setPicture(ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.CYAN) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray())
        val activity = app.start("13700000931")
        // Granted before the camera screen is reached, so the permission is already held when it
        // opens.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        tap("我的")
        app.awaitText("个人资料")
        tap("个人资料")
        app.awaitText("点击更换头像与人脸")
        app.tapAbove("点击更换头像与人脸")
        app.awaitText("拍照设置")
        tap("拍照设置")
        app.awaitText("请将面部对准取景框")
        // The shutter has no label: of the clickable controls (back, the shutter and 美颜) it is the widest.
        app.await("the camera was not bound") { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size == 3 }
        Thread.sleep(500)
        // This snapshot's order matches the collection queried on the next line, so the widest
        // node's index picks the same control there: with widths 48, 240 and 48, maxBy gives the
        // second node and index 1.
        val controls = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        compose.onAllNodes(hasClickAction())[controls.indexOf(controls.maxBy { it.size.width })].performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("确认使用这张照片作为头像吗？")
        tap("确认使用")
        // Passes only once the profile JSON has an avatar_url key whose value is not null; a
        // missing key or an explicit null both keep it waiting.
        app.await("the server holds no avatar") { !profile().contains("\"avatar_url\":null") && profile().contains("\"avatar_url\"") }
    }

    @Test
    fun aFreeUsersBeautyButtonOpensTheUpgradeDialog() {
        val activity = app.start("13700000932")
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        tap("我的")
        app.awaitText("个人资料")
        tap("个人资料")
        app.awaitText("点击更换头像与人脸")
        app.tapAbove("点击更换头像与人脸")
        app.awaitText("拍照设置")
        tap("拍照设置")
        app.awaitText("请将面部对准取景框")
        // Of the clickable controls, the beauty button is the one with a description.
        app.await("the camera was not bound") { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size == 3 }
        // Matches clickable nodes that also define a content description and clicks the last of
        // them.
        compose.onAllNodes(hasClickAction().and(SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription)))
            .onLast().performSemanticsAction(SemanticsActions.OnClick)
        // Any dialog node in the tree counts; the dialog's text is not checked.
        app.await("no upgrade dialog") { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
    }
}
