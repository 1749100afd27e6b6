package app.chat2

import android.Manifest
import android.media.MediaRecorder
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import app.social.ui.navController
import app.social.ui.verifyRealName
import com.alderex.MainActivity
import com.alderex.SignedInApp
import com.alderex.data.remote.api.MessageApi
import com.alderex.ui.social.SocialBackend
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import stubs.backend.Friends
import stubs.camera.StandInCamera
import java.io.File
import java.net.URLEncoder
import java.time.Duration

/** The chat's recorded media from the app's start: a voice message held to talk and a video from the chat camera reach the friend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInCamera::class, StandInCamera.Record::class, StandInCamera.Stop::class, ChatMediaTest.Microphone::class])
class ChatMediaTest {
    /** Robolectric's recorder writes nothing: a started recording writes what the microphone heard to its file, as the device does. */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        /** Another app holds the microphone: the source can't be set, as the device's recorder throws. */
        companion object { var busy = false }

        @Implementation
        override fun setAudioSource(source: Int) {
            if (busy) throw RuntimeException("setAudioSource failed.")
            super.setAudioSource(source)
        }

        @Implementation
        override fun start() {
            super.start()
            File(outputPath).writeBytes(ByteArray(2048) { it.toByte() })
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() {
        StandInCamera.setVideo(null)
        Microphone.busy = false
        app.finish()
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /** Signs [phone] in with [permission] granted, befriends a verified friend and opens their chat; returns the friend. */
    private fun chatWithFriend(phone: String, friendPhone: String, permission: String): SocialBackend.User {
        val friend = SocialBackend(SignedInApp.server).User(friendPhone)
        val activity: MainActivity = app.start(phone)
        shadowOf(activity.application).grantPermissions(permission)
        Friends.make(SignedInApp.server, app.userId, friend.userId)
        // The server takes chat messages only from a user whose real name is verified.
        verifyRealName()
        val conversation = runBlocking { friend.retrofit.create(MessageApi::class.java).getOrCreateConversation(app.userId).body()!!.data!!.id }
        val name = "酒友" + friendPhone.takeLast(4)
        compose.runOnUiThread { navController(activity).navigate("im_chat/$conversation/${friend.userId}/${URLEncoder.encode(name, "UTF-8")}") }
        app.awaitText(name)
        return friend
    }

    /** The type of the last message in the friend's chat with the app's user, once the server has one. */
    private fun friendsLastMessageType(friend: SocialBackend.User): String {
        val chats = friend.retrofit.create(MessageApi::class.java)
        var type: String? = null
        app.await("the friend got no message") {
            type = runBlocking { chats.conversationDetails(app.userId.toString(), 20, 0).body()!!.data!!.list.firstOrNull()?.lastMessageType }
            type != null
        }
        return type!!
    }

    @Test
    fun aVoiceHeldToTalkReachesTheFriendAsAVoiceMessage() {
        val friend = chatWithFriend("13700000920", "13700000921", Manifest.permission.RECORD_AUDIO)
        compose.onNodeWithContentDescription("切换到语音").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("按住 说话")
        compose.onNodeWithText("按住 说话").performTouchInput { down(center) }
        app.await("the recording did not start") { app.texts().any { "松手发送" in it } }
        // Held a second and more: a shorter voice is dropped.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        compose.onNodeWithText("松手发送", substring = true).performTouchInput { up() }
        app.await("no voice message in the chat") { app.texts().any { it.endsWith("''") } }
        assertEquals("VOICE", friendsLastMessageType(friend))
    }

    @Test
    fun aBusyMicrophoneTellsTheUserInsteadOfCrashing() {
        chatWithFriend("13700000924", "13700000925", Manifest.permission.RECORD_AUDIO)
        Microphone.busy = true
        compose.onNodeWithContentDescription("切换到语音").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("按住 说话")
        compose.onNodeWithText("按住 说话").performTouchInput { down(center) }
        app.await("no toast") { ShadowToast.getTextOfLatestToast() == "录音启动失败，请稍后重试" }
        compose.onNodeWithText("按住 说话").performTouchInput { up() }
    }

    @Test
    fun aVideoRecordedInTheChatCameraReachesTheFriendAsAVideo() {
        StandInCamera.setVideo(ByteArray(4096) { it.toByte() })
        val friend = chatWithFriend("13700000922", "13700000923", Manifest.permission.CAMERA)
        compose.onNodeWithContentDescription("更多").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("拍摄")
        compose.onNodeWithText("拍摄").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("录像")
        compose.onNodeWithText("录像").performSemanticsAction(SemanticsActions.OnClick)
        // The shutter records once CameraX's provider has bound the camera.
        app.await("the recording did not start") {
            compose.onAllNodesWithContentDescription("停止录制").fetchSemanticsNodes().isNotEmpty().also {
                if (!it) runCatching { compose.onNodeWithContentDescription("录制").performSemanticsAction(SemanticsActions.OnClick) }
            }
        }
        compose.onNodeWithContentDescription("停止录制").performSemanticsAction(SemanticsActions.OnClick)
        // Back in the chat, the video is the chat's video message, and the server has it.
        app.awaitMediaBubble()
        assertEquals("VIDEO", friendsLastMessageType(friend))
    }
}
