/*
 * Runs the signed-in app under Robolectric with the camera classes replaced by the shadows listed
 * in @Config. A friend from SocialBackend shares SignedInApp.server; the app user gets CAMERA
 * permission, friendship and real-name verification. The test fetches the conversation id over
 * MessageApi with the app's token and navigates straight into the chat route. It opens the
 * attachment panel, picks 拍摄, presses the shutter, then polls the friend's conversation list until
 * its last message type appears. The picture is set before the test and cleared in end so later
 * tests start without one.
 */
package app.chat2

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import app.social.ui.navController
import app.social.ui.verifyRealName
import org.junit.Assert.assertEquals
import com.alderex.SignedInApp
import com.alderex.data.remote.api.MessageApi
import com.alderex.ui.social.SocialBackend
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Friends
import stubs.camera.StandInCamera
import java.io.ByteArrayOutputStream
import java.net.URLEncoder

/** The chat camera from the chat's attachment panel: its picture goes out as the chat's image message. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInCamera::class, StandInCamera.Capture::class])
class ChatCameraTest {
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
     * Each call advances the Compose clock 100 ms, runs the main looper's queued tasks and sleeps
     * 10 ms so background threads can make progress.
     */
    private fun idle() {
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    @Test
    fun aPictureTakenInTheChatReachesTheFriendAsAnImage() {
        // The picture is a 40×30 all-red bitmap compressed as JPEG at quality 90.
        StandInCamera.setPicture(ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray())
        val friend = SocialBackend(SignedInApp.server).User("13700000911")
        val activity = app.start("13700000910")
        // Granting CAMERA on the shadow application lets the camera screen open without a
        // permission prompt.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        Friends.make(SignedInApp.server, app.userId, friend.userId)
        // The server takes chat messages only from a user whose real name is verified.
        verifyRealName()
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${app.token}").build())
        }.build()
        val mine = Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http)
            .addConverterFactory(GsonConverterFactory.create()).build().create(MessageApi::class.java)
        // The chat route needs a conversation id, so the app user's own API creates the
        // conversation with the friend or returns the existing one.
        val conversation = runBlocking { mine.getOrCreateConversation(friend.userId).body()!!.data!!.id }
        // Navigation runs on the UI thread; the friend's name is URL-encoded because it is
        // non-ASCII text inside a route path segment.
        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/${friend.userId}/${URLEncoder.encode("酒友0911", "UTF-8")}") }
        app.awaitText("酒友0911")
        compose.onNodeWithContentDescription("更多").performSemanticsAction(SemanticsActions.OnClick)
        idle()
        // Here 拍摄 is the panel item's text; the shutter pressed below has the same word as its
        // content description.
        compose.onNodeWithText("拍摄").performSemanticsAction(SemanticsActions.OnClick)
        idle()
        // The preview binds once CameraX's provider is ready.
        repeat(50) { idle() }
        compose.onNodeWithContentDescription("拍摄").performSemanticsAction(SemanticsActions.OnClick)
        // Back in the chat, the picture is the chat's image message, and the server has it.
        app.awaitMediaBubble()
        val friendsChats = friend.retrofit.create(MessageApi::class.java)
        var type: String? = null
        // Up to 300 steps poll the friend's view of the conversation until a last message type
        // shows up; once type is set, the remaining steps do nothing.
        for (step in 0 until 300) if (type == null) {
            idle()
            type = runBlocking { friendsChats.conversationDetails(app.userId.toString(), 20, 0).body()!!.data!!.list.firstOrNull()?.lastMessageType }
        }
        // The friend sees the last message typed as IMAGE, so the photo went out as an image
        // message rather than text.
        assertEquals("IMAGE", type)
    }
}
