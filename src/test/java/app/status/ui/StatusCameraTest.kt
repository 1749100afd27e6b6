/*
 * Drives the app's in-app camera under Robolectric, with the shadow classes named in @Config in
 * place of the device camera. StandInCamera.setPicture chooses the bytes a capture yields, and end
 * clears them before finishing the app. openPublishPage signs in, grants the camera permission,
 * verifies the real name and opens the publish page, from which each test opens the camera screen.
 * One test takes a picture and then polls the server over Retrofit until the status appears with
 * one photo; the other checks the camera screen's buttons.
 */
package app.status.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.social.ui.verifyRealName
import com.alderex.SignedInApp
import com.alderex.data.remote.api.StatusApi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.camera.StandInCamera
import java.io.ByteArrayOutputStream

/** The status camera from the publish page's 拍照: its picture is published with the status. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInCamera::class, StandInCamera.Capture::class])
class StatusCameraTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() {
        StandInCamera.setPicture(null)
        app.finish()
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * The Compose test clock and the Robolectric main looper advance separately, so both are
     * moved: 100 ms of frames, then the queued main-thread tasks.
     */
    private fun idle() {
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs [phone] in with the camera allowed and a verified real name, and opens the publish page from the feed. */
    private fun openPublishPage(phone: String) {
        val activity = app.start(phone)
        // The permission is granted right after start and before the camera is opened from the
        // publish page.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        verifyRealName()
        app.awaitText("推荐")
        compose.onNodeWithContentDescription("发布动态").performSemanticsAction(SemanticsActions.OnClick)
        idle()
        app.awaitText("相册")
    }

    @Test
    fun aPictureTakenForAStatusIsPublishedWithIt() {
        // A 40 by 30 yellow bitmap compressed as JPEG at quality 90 becomes the picture the
        // capture returns.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        StandInCamera.setPicture(jpeg)
        openPublishPage("13700000901")
        // The text goes into the first editable field on the publish page.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("吧台 现拍")
        compose.onNodeWithText("拍照").performSemanticsAction(SemanticsActions.OnClick)
        idle()
        app.awaitText("拍下此刻")
        // Fifty rounds of idle plus a 20 ms sleep give work outside the main looper at least a
        // second of real time before the shutter is pressed.
        for (step in 0 until 50) {
            idle()
            Thread.sleep(20)
        }
        compose.onNodeWithContentDescription("拍摄").performSemanticsAction(SemanticsActions.OnClick)
        idle()
        app.await("the photo did not show") { compose.onAllNodesWithContentDescription("照片 1").fetchSemanticsNodes().isNotEmpty() }
        // This clicks the second of the nodes labelled "发布", not the first.
        compose.onAllNodesWithText("发布")[1].performSemanticsAction(SemanticsActions.OnClick)
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${app.token}").build())
        }.build()
        val api = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http)
            .addConverterFactory(GsonConverterFactory.create()).build().create(StatusApi::class.java)
        // The loop polls up to 100 times. If the status never arrives, it falls through and the
        // single() below fails.
        for (step in 0 until 100) {
            if (runBlocking { api.getUserStatuses(app.userId) }.body()!!.data!!.records.isNotEmpty()) break
            idle()
            Thread.sleep(10)
        }
        val published = runBlocking { api.getUserStatuses(app.userId) }.body()!!.data!!.records.single()
        assertEquals("吧台 现拍", published.content)
        // Exactly one photo URL means the captured picture was uploaded with the status.
        assertEquals(1, published.photoUrls.size)
    }

    @Test
    fun theButtonThatFlipsTheCameraSaysSoAndNotCancel() {
        openPublishPage("13700000902")
        compose.onNodeWithText("拍照").performSemanticsAction(SemanticsActions.OnClick)
        idle()
        app.awaitText("拍下此刻")
        // The camera screen must offer no control described as "取消".
        assertEquals(0, compose.onAllNodesWithContentDescription("取消").fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("切换摄像头").performSemanticsAction(SemanticsActions.OnClick)
        idle()
        // The camera screen is still shown after the flip.
        app.awaitText("拍下此刻")
    }
}
