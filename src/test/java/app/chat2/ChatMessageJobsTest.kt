/*
 * Drives the signed-in app against a shared test backend to check what a friend's chat message
 * offers on tap and long-press (saving media, replying, voice to text, recall, burn after read,
 * bubble decorations, place preview, clearing history), and what the chat does once the friendship
 * ends. Each test starts the app under its own phone, then friendSends logs a second user in over
 * the REST API, verifies them, befriends the app's user and pushes messages over the WebSocket,
 * waiting for every acknowledgement before the UI is touched. openChat and longPress then work the
 * Compose tree. Results are read back from the server's conversation list, the app's local message
 * store, the chat's view model or Robolectric's shadow content resolver.
 */
package app.chat2

import android.os.Looper
import android.provider.MediaStore
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import android.Manifest
import org.robolectric.annotation.Config
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.chat.PaymentRepository
import app.component.ApplicationComponent
import com.alderex.MainActivity
import com.alderex.SignedInApp
import app.social.ui.verifyRealName
import com.alderex.navController
import com.alderex.ui.im.ChatViewModel
import androidx.lifecycle.ViewModelProvider
import com.alderex.WhereDrunkApp
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.PaymentApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
import com.alderex.home.InboxTest
import db.ImRepository
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.backend.Friends
import stubs.backend.PaidOrders
import stubs.backend.Speech
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A friend's message in the chat, from the app's start: its long-press jobs and what the chat does when the friendship ends. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageJobsTest {
    /**
     * The backend starts once for the class and stops after all its tests, so every test shares
     * one server; each test signs in with its own pair of phone numbers, none reused in this
     * class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * An empty rule launches no activity: SignedInApp.start launches the app's own, and the rule
     * only finds and drives its Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The app wrapper holds the signed-in user's id and token after start, which the helpers below
     * read.
     */
    private val app = SignedInApp(compose)

    /**
     * Runs after every test, failed ones included, so the next test starts from a fresh app.
     */
    @After
    fun end() = app.finish()

    /**
     * A friend (phone [phone], nickname 酒友 + its last four digits) who sent [data] (each a chat message's JSON fields) over the
     * socket; returns their id and token. [heard] gets what the friend's socket receives, and keeps it open.
     */
    private fun friendSends(phone: String, vararg data: String, heard: ((String) -> Unit)? = null): Pair<Long, String> {
        // The friend logs in through a client without a token; the SMS code is read back from the
        // server's record of codes sent to that phone, taking the last one.
        val auth = InboxTest.api(null).create(AuthApi::class.java)
        val login = runBlocking {
            auth.sendSmsCode(SmsRequest(phone))
            auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
        }
        // The friend's real name is verified too, since the server takes chat messages only from a
        // verified user.
        runBlocking { InboxTest.api(login.accessToken).create(UserApi::class.java).realNameAuth(RealNameAuthRequest("李四", "11010519491231002X")) }
        // The two users are made friends on the server before any message is sent.
        Friends.make(SignedInApp.server, app.userId, login.userInfo!!.id)
        // One count per message, taken down on each frame that mentions MESSAGE_ACK, so the await
        // below passes once as many acks as messages have arrived.
        val acked = CountDownLatch(data.size)
        val socket = OkHttpClient().newWebSocket(
            Request.Builder().url(SignedInApp.server.baseUrl().replace("http", "ws") + "ws").header("Authorization", "Bearer ${login.accessToken}").build(),
            object : WebSocketListener() {
                // The optional listener sees every frame, acks included, before the ack check.
                override fun onMessage(webSocket: WebSocket, text: String) { heard?.invoke(text); if ("MESSAGE_ACK" in text) acked.countDown() }
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = throw AssertionError(t)
            })
        // Each message gets the id "m-<phone>-<index>", the second from 13800009522 being
        // "m-13800009522-1"; its fields are spliced as written after receiverId, so each must be
        // well-formed JSON members with their own quotes.
        data.forEachIndexed { i, fields -> socket.send("""{"type":"CHAT_MESSAGE","msgId":"m-$phone-$i","data":{"receiverId":${app.userId},$fields}}""") }
        // Waits at most ten seconds for all acks, failing the test otherwise.
        assertTrue("the friend's message was not acked", acked.await(10, TimeUnit.SECONDS))
        // Without a listener the socket is closed with the normal close code 1000; with one it
        // stays open, so later frames such as reply quotes or burn notices still reach it.
        if (heard == null) socket.close(1000, null)
        // Tests use the id to look up the conversation and the token to act as the friend.
        return login.userInfo!!.id to login.accessToken
    }

    /** A file uploaded to the stand-in by [token]'s user; returns the address it is served at. */
    private fun upload(token: String, name: String, type: String, bytes: ByteArray): String {
        // A form with a single "file" part, carrying the given file name and content type.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", name, bytes.toRequestBody(type.toMediaType())).build()
        // The upload is made as the token's user; tests pass the app user's token even for media
        // the friend then sends.
        val request = Request.Builder().url(SignedInApp.server.baseUrl() + "api/v1/files/upload").header("Authorization", "Bearer $token").post(body).build()
        // The response is closed by use once its body is read as a string.
        val json = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        return Regex("\"url\"\\s*:\\s*\"([^\"]+)\"").find(json)!!.groupValues[1]
    }

    /** 消息 -> the friend [nickname]'s row: the chat opens. */
    private fun openChat(nickname: String) {
        // The 消息 tab is clicked, then the friend's nickname must show in the list.
        compose.onNodeWithText("消息").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText(nickname)
        // Matched by substring and a click action, so the clickable row is chosen over plain text
        // nodes holding the nickname.
        compose.onNode(hasText(nickname, substring = true) and hasClickAction()).performClick()
        // A temporary chat opens on its hold-to-talk button.
        app.await("the chat did not open") { compose.onAllNodes(hasSetTextAction() or hasText("按住 说话")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The message [text] (else the picture or video bubble) is long-pressed and its menu's [action] chosen. */
    private fun longPress(text: String?, action: String) {
        // The bubble, not the input nor the conversation row that the chat may still slide in over.
        val bubble = if (text == null) app.mediaBubble else hasText(text) and !hasSetTextAction() and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)
        // The wait's message prints "null" when the media bubble is meant.
        app.await("\"$text\" did not show") { compose.onAllNodes(bubble).fetchSemanticsNodes().isNotEmpty() }
        // A semantics long-click, not a timed touch, so no gesture timing is involved.
        compose.onNode(bubble).performSemanticsAction(SemanticsActions.OnLongClick)
        // The menu item must show before it is clicked.
        app.awaitText(action)
        compose.onNodeWithText(action).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The open chat's view model. */
    private fun chat(activity: MainActivity): ChatViewModel = ViewModelProvider(navController(activity).currentBackStackEntry!!.viewModelStore,
        object : ViewModelProvider.Factory {})[ChatViewModel::class.java]

    /** Buys [plan] (11: VIP 1 monthly, 21: VIP 2 monthly), paid as the channel's notice would say. */
    private fun becomeVip(plan: Long = 11L) {
        // The order is created through the app's own PaymentRepository with the app user's token;
        // getOrThrow fails the test if creation fails.
        val orderNo = runBlocking { PaymentRepository(InboxTest.api(app.token).create(PaymentApi::class.java)).createOrder(plan, "alipay", false).getOrThrow().orderNo }
        // The server marks the order paid, so the plan's benefits follow without any real payment.
        PaidOrders.pay(SignedInApp.server, orderNo)
    }

    @Test
    fun aVipSavesTheFriendsImageToTheGallery() {
        app.start("13800009501")
        // Saving the other party's media takes V2 or above.
        becomeVip(21L)
        // Only seven bytes: the test checks the saved MIME type, not the picture.
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        // The original lies on a host of its own, which counts its fetches.
        val originals = MockWebServer().apply { dispatcher = object : Dispatcher() {
            // Every request, whatever its path, gets the same body typed image/png, and
            // requestCount counts them.
            override fun dispatch(request: RecordedRequest) = MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
        } }
        // The thumbnail is uploaded to the main test server while originalUrl points at the second
        // host, so only fetching the original shows up in its count.
        friendSends("13800009502", """"messageType":"IMAGE","mediaUrl":"${upload(app.token, "cheers.png", "image/png", png)}","originalUrl":"${originals.url("cheers.png")}"""")
        openChat("酒友9502")

        // The bubble opens the viewer, whose 查看原图 loads the original; its 保存 saves.
        app.awaitMediaBubble()
        compose.onNode(app.mediaBubble).performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("查看原图")
        // Opening the viewer alone must not fetch the original.
        assertEquals(0, originals.requestCount)
        compose.onNodeWithText("查看原图").performSemanticsAction(SemanticsActions.OnClick)
        // The original must be fetched at least once before saving.
        app.await("the original was not loaded") { originals.requestCount > 0 }
        compose.onNodeWithContentDescription("保存").performSemanticsAction(SemanticsActions.OnClick)

        // The save's confirmation must show before the gallery is inspected.
        app.awaitText("已保存到相册")
        originals.shutdown()
        // single fails if there are no inserts into the external images collection, or several.
        val saved = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver).insertStatements
            .single { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }.contentValues
        // The gallery row must carry the image's type.
        assertEquals("image/png", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE))
    }

    @Test
    fun anImageServedWithoutItsTypeIsSavedWithTheTypeOfItsName() {
        app.start("13800009547")
        // Saving needs V2 or above, hence plan 21.
        becomeVip(21L)
        // The file host gives no image type, so the name's .png tells it.
        friendSends("13800009548", """"messageType":"IMAGE","mediaUrl":"${upload(app.token, "cheers.png", "application/octet-stream", byteArrayOf(1, 2, 3))}"""")
        openChat("酒友9548")

        // Null text picks the media bubble.
        longPress(null, "保存")

        app.awaitText("已保存到相册")
        val saved = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver).insertStatements
            .single { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }.contentValues
        // The upload was declared application/octet-stream, so image/png here can only come from
        // the name cheers.png.
        assertEquals("image/png", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE))
    }

    @Test
    fun aFreeUserIsNotLetSaveTheFriendsImage() {
        app.start("13800009503")
        // No VIP is bought, so the user stays free.
        friendSends("13800009504", """"messageType":"IMAGE","mediaUrl":"${upload(app.token, "cheers.png", "image/png", byteArrayOf(1, 2, 3))}"""")
        openChat("酒友9504")

        longPress(null, "保存")

        app.awaitText("开通V2及以上VIP即可保存图片和视频")
        // No insert into the content resolver at all, not even an empty row.
        assertEquals(0, shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver).insertStatements.size)
    }

    @Test
    fun aFreeUserIsNotLetSaveTheFriendsVideoFromThePlayer() {
        app.start("13800009519")
        // A second of silence as 8 kHz PCM in a WAV container, media the player can open here (it has no video decoder).
        val pcm = 16_000
        // A 44-byte WAV header; the RIFF size is the file length less 8, here 36 + 16000 = 16036.
        val wav = java.nio.ByteBuffer.allocate(44 + pcm).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm).array()
        // Sent as a VIDEO message though the file is audio.
        friendSends("13800009520", """"messageType":"VIDEO","mediaUrl":"${upload(app.token, "party.wav", "audio/wav", wav)}"""")
        openChat("酒友9520")
        app.awaitMediaBubble()
        compose.onNode(app.mediaBubble).performSemanticsAction(SemanticsActions.OnClick)
        // The player counts as open once its 保存视频 control exists.
        app.await("the player did not open") { compose.onAllNodes(hasContentDescription("保存视频")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(hasContentDescription("保存视频")).performSemanticsAction(SemanticsActions.OnClick)

        app.awaitText("当前权益暂不支持保存视频")
        // The free user's refusal must leave no row in the gallery.
        assertEquals(0, shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver).insertStatements.size)
    }

    @Test
    fun aLongChatOpensOnTheNewestTextsAndScrollsUpToTheOldest() {
        val activity = app.start("13800009521")
        // Twenty-six texts, 第1杯 to 第26杯, go out on one socket and are all acked; first is the
        // friend's id.
        val friend = friendSends("13800009522", *Array(26) { """"messageType":"TEXT","content":"第${it + 1}杯"""" }).first
        // The conversation id as the app user sees it, used to query the local store.
        val conversation = runBlocking { InboxTest.api(app.token).create(MessageApi::class.java).getOrCreateConversation(friend).body()!!.data!!.id }
        // The app's own message store, reached through its application component.
        val store = ((ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent)
            .imRepositoryProvider.get() as ImRepository).messageDao
        // All 26 must be stored locally before the chat opens, so the first page is not judged on
        // a partial store.
        app.await("the texts did not all arrive") { runBlocking { store.findVisibleByConversation(conversation, -1) }.size == 26 }
        openChat("酒友9522")

        app.awaitText("第26杯")
        // The chat opens at the newest end, so the oldest text is not laid out yet.
        assertTrue("第1杯" !in app.texts())
        val chat = chat(activity)
        // The first page must hold all 26 and still report more, which the scroll below then asks
        // for.
        app.await("the first page did not load") { chat.uiStateFlow.value.messages.size == 26 && chat.uiStateFlow.value.hasMore }
        // Dragged down over the messages until the oldest shows at the top.
        app.await("the oldest text did not show") {
            // Swiping from y 150 to y 400 drags the content down, toward older messages; it
            // repeats on every poll until 第1杯 shows.
            compose.onRoot().performTouchInput { swipe(Offset(centerX, 150f), Offset(centerX, 400f)) }
            "第1杯" in app.texts()
        }
        // Reaching the top must trigger a request for an older page, after which hasMore turns
        // false.
        app.await("no older page was asked for at the top") { !chat.uiStateFlow.value.hasMore }
    }

    @Test
    fun aReplyStartedFromTheMenuReachesTheFriendQuotingTheirText() {
        app.start("13800009523")
        val quoted = CountDownLatch(1)
        // Counts down when a frame carries replyToContent equal to the quoted text, written
        // without spaces as matched.
        friendSends("13800009524", """"messageType":"TEXT","content":"今晚去哪"""") { if (""""replyToContent":"今晚去哪"""" in it) quoted.countDown() }
        verifyRealName() // the server takes chat messages only from a verified user
        openChat("酒友9524")

        longPress("今晚去哪", "回复")
        // The menu's 回复 leaves the input focused on the reply.
        compose.onNode(hasSetTextAction()).performTextInput("老地方")
        // Waits until the field shows the typed words before sending.
        app.await("the reply was not typed") { compose.onAllNodes(hasText("老地方") and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // The IME action sends the reply.
        compose.onNode(hasSetTextAction()).performImeAction()

        // The friend's socket, left open by the listener, must receive the quote.
        app.await("the friend did not get the reply quoting their text") { quoted.count == 0L }
        // 今晚去哪 shows twice: the friend's own bubble and the quote in my reply.
        app.await("my reply's bubble does not quote their text") { app.texts().count { it == "今晚去哪" } == 2 }
    }

    @Test
    @Config(shadows = [ChatMediaTest.Microphone::class], qualifiers = "w360dp-h720dp-xhdpi") // a phone's screen: the slide is in pixels
    fun aVoiceReleasedToTextGoesOutWithItsText() {
        val activity = app.start("13800009525")
        // Recording needs the microphone permission granted to the app.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Voice to text is a VIP benefit, hence plan 21.
        becomeVip(21L)
        // These 2048 bytes match exactly what the Microphone shadow writes when a recording
        // starts, so the server can give the recording this transcript.
        Speech.saidInto(SignedInApp.server, ByteArray(2048) { it.toByte() }, "今晚喝一杯") // what the microphone hears
        // The friend's token is kept to read the friend's side of the chat.
        val friendToken = friendSends("13800009526", """"messageType":"TEXT","content":"在吗"""").second
        verifyRealName()
        openChat("酒友9526")
        // One hold-slide-release cycle, ending with the transcript in the editor; the test runs it
        // twice.
        fun released() {
            // The input bar is back (the editor's last choice drawn away), on its text field.
            app.await("the input bar did not come back") { compose.onAllNodes(hasContentDescription("切换到语音")).fetchSemanticsNodes().isNotEmpty() }
            // The voice toggle turns the bar into the hold-to-talk button.
            compose.onNodeWithContentDescription("切换到语音").performSemanticsAction(SemanticsActions.OnClick)
            app.awaitText("按住 说话")
            // Held, then slid right and up (still on the screen) for a second and more: a shorter voice is dropped.
            compose.onNodeWithText("按住 说话").performTouchInput { down(center); moveBy(Offset(155f, -60f)) }
            app.await("the recording did not start") { app.texts().any { "松手发送" in it } }
            // Both the real clock and the main looper move 1100 ms, so the recording passes one
            // second on either.
            Thread.sleep(1100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            // Releasing after the slide opens the editor instead of sending at once.
            compose.onNodeWithText("松手发送", substring = true).performTouchInput { up() }
            // The transcript must appear in an editable field.
            app.await("the editor did not show the voice's text") { compose.onAllNodes(hasText("今晚喝一杯") and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        }
        released()
        // 语音 sends the recording as a voice message.
        compose.onNodeWithText("语音").performSemanticsAction(SemanticsActions.OnClick)

        val friendsChats = InboxTest.api(friendToken).create(MessageApi::class.java)
        // single asserts the friend has exactly one conversation.
        val last = { runBlocking { friendsChats.conversationDetails(app.userId.toString(), 20, 0).body()!!.data!!.list.single() } }
        // A voice message sent this way carries its transcript as the message text.
        app.await("the friend did not get the voice with its text") { last().let { it.lastMessageType == "VOICE" && it.lastMessage == "今晚喝一杯" } }
        // Again, the words edited in the editor and sent as 文字: the friend gets what the editor shows.
        released()
        // The editor's words are replaced before sending.
        compose.onNode(hasText("今晚喝一杯") and hasSetTextAction()).performTextReplacement("打车来")
        // 文字 sends only the words, as a text message.
        compose.onNodeWithText("文字").performSemanticsAction(SemanticsActions.OnClick)
        // The friend gets the edited words, not the transcript.
        app.await("the friend did not get the edited words") { last().let { it.lastMessageType == "TEXT" && it.lastMessage == "打车来" } }
    }

    @Test
    fun aFreeUserAskingForAVoiceMessagesTextIsOfferedVip() {
        app.start("13800009505")
        // A duration of 3 is what makes the bubble read 3''.
        friendSends("13800009506", """"messageType":"VOICE","mediaUrl":"${upload(app.token, "hi.m4a", "audio/mp4", byteArrayOf(1, 2, 3))}","duration":3""")
        openChat("酒友9506")

        longPress("3''", "转文字")

        // A free user gets the VIP offer and its 去开通 button instead of a transcript.
        app.awaitText("开通VIP即可使用语音转文字")
        app.awaitText("去开通")
    }

    @Test
    fun aVipAskingForAVoiceMessagesTextSeesItUnderTheMessage() {
        val activity = app.start("13800009511")
        becomeVip(21L)
        val audio = upload(app.token, "tonight.m4a", "audio/mp4", byteArrayOf(4, 5, 6))
        // Registers this uploaded address's transcript on the server.
        Speech.said(SignedInApp.server, audio, "今晚喝一杯")
        friendSends("13800009512", """"messageType":"VOICE","mediaUrl":"$audio","duration":2""")
        openChat("酒友9512")
        // The chat's own benefits load (its gate starts closed) must answer before the tap.
        val chat = ViewModelProvider(navController(activity).currentBackStackEntry!!.viewModelStore, object : ViewModelProvider.Factory {})[ChatViewModel::class.java]
        // voiceToText must be true before the long-press, so the menu shows the VIP item.
        app.await("the chat did not load the VIP benefits") { chat.uiStateFlow.value.voiceToText }

        // For a VIP the menu item reads 转文字 · VIP.
        longPress("2''", "转文字 · VIP")

        // The transcript shows in the chat.
        app.awaitText("今晚喝一杯")
    }

    @Test
    fun aChatWithSomeoneNoLongerAFriendKeepsItsMessagesWhenOpened() {
        app.start("13800009507")
        val friendToken = friendSends("13800009508", """"messageType":"TEXT","content":"再见了"""").second
        val myChats = InboxTest.api(app.token).create(MessageApi::class.java)
        // The friend ends the friendship on the server before the chat is opened.
        runBlocking { InboxTest.api(friendToken).create(SocialApi::class.java).deleteFriend(app.userId) }

        openChat("酒友9508")

        // Both the old message and the 添加好友 offer must show.
        app.await("the chat's messages or its 添加好友 do not show") { "添加好友" in app.texts() && "再见了" in app.texts() }
        // The app user's conversation list, as queried here, still holds exactly one conversation.
        assertEquals(1, runBlocking { myChats.conversationDetails("", 20, 0).body()!!.data!!.list }.size)
    }

    @Test
    fun aBurnAfterReadTextOfTheFriendLeavesTheChatFifteenSecondsAfterItShowsAndTheFriendIsToldItWasRead() {
        app.start("13800009509")
        val told = CountDownLatch(1)
        // burnAfterRead marks the text; the listener counts down on the first BURN_CONFIRM frame.
        friendSends("13800009510", """"messageType":"TEXT","content":"看完就烧","burnAfterRead":true""") { if ("BURN_CONFIRM" in it) told.countDown() }
        openChat("酒友9510")

        app.awaitText("看完就烧")
        // The countdown label shows when the text is shown.
        app.awaitText("15秒后销毁")
        // The friend is told as soon as the text shows, before it burns.
        app.await("the friend was not told the message was read") { told.count == 0L }
        // Both the Compose clock and the main looper move 14 s, one second short of the 15 s
        // countdown, so the text must still show.
        compose.mainClock.advanceTimeBy(14_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertTrue("看完就烧" in app.texts())

        // The remaining second passes while polling, and the text must leave.
        app.await("the burned message still shows") { "看完就烧" !in app.texts() }
        val myChats = InboxTest.api(app.token).create(MessageApi::class.java)
        // The server's copy of the conversation keeps no last message for the app user.
        app.await("the stand-in still holds the burned message for me") {
            runBlocking { myChats.conversationDetails("", 20, 0).body()!!.data!!.list }.single().lastMessage == null
        }
    }

    @Test
    fun aBurnAfterReadVoiceOfTheFriendBurnsOnceHeard() {
        app.start("13800009527")
        val audio = upload(app.token, "secret.m4a", "audio/mp4", byteArrayOf(7, 8, 9))
        // The shadow player treats this address as 2000 ms of audio with no preparation delay, so
        // playback can end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(2000, 0)) // two seconds of speech
        friendSends("13800009528", """"messageType":"VOICE","mediaUrl":"$audio","duration":2,"burnAfterRead":true""")
        openChat("酒友9528")
        // Matched by duration text and long-click, so only the bubble is counted, not other 2''
        // text.
        val bubble = hasText("2''") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)
        app.await("the voice did not show") { compose.onAllNodes(bubble).fetchSemanticsNodes().isNotEmpty() }

        // A tap plays the voice.
        compose.onNode(bubble).performSemanticsAction(SemanticsActions.OnClick)

        // Heard to its end, it burns at once (shown unheard, its countdown is a minute).
        app.await("the heard voice still shows") { compose.onAllNodes(bubble).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aFreeUsersMessageOlderThanTheTwoMinuteLimitIsNotRecalled() {
        val activity = app.start("13800009513")
        val friend = friendSends("13800009514", """"messageType":"TEXT","content":"在吗"""").first
        // The conversation id needed to place a message in the local store.
        val conversation = runBlocking { InboxTest.api(app.token).create(MessageApi::class.java).getOrCreateConversation(friend).body()!!.data!!.id }
        val store = ((ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent)
            .imRepositoryProvider.get() as ImRepository).messageDao
        runBlocking {
            // A local message from the app user dated 180,000 ms (three minutes) ago, past the
            // free two-minute recall limit.
            store.insert(MessageEntity("old-1", msgId = "old-1", conversationId = conversation, senderId = app.userId, receiverId = friend,
                content = "三分钟前说的", messageType = "TEXT", status = "DELIVERED", createdAt = "", localCreatedAt = System.currentTimeMillis() - 180_000))
        }
        openChat("酒友9514")
        // The chat's own benefits load (the recall limit starts at 0, no recall) must answer before the tap.
        app.await("the chat did not load the recall limit") { chat(activity).uiStateFlow.value.revokeTimeLimitMinutes != 0 }

        // Recall is asked of the three-minute-old message.
        longPress("三分钟前说的", "撤回")

        // The refusal names the two-minute limit.
        app.awaitText("当前可在2分钟内撤回，升级VIP可延长撤回时限")
        // The message is not removed.
        assertTrue("三分钟前说的" in app.texts())
    }


    /** Applies the stand-in's decoration template [id] for [token]'s user. */
    private fun applyDecoration(token: String, id: Int) {
        // Posts an empty body with no media type to the template's address.
        val request = Request.Builder().url(SignedInApp.server.baseUrl() + "api/v1/decoration/apply/$id").header("Authorization", "Bearer $token")
            .post(ByteArray(0).toRequestBody(null)).build()
        // A failed apply fails the test at once.
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /** The colour and shape the bubble of the message [text] is drawn with (its background modifier's), once it shows. */
    private fun bubbleBackground(text: String): Pair<Any?, Any?>? {
        // Skips the input field; null until exactly one such node shows, and also null if several
        // match.
        val bubble = compose.onAllNodes(hasText(text) and !hasSetTextAction()).fetchSemanticsNodes().singleOrNull() ?: return null
        // The background modifier is found by its inspector name, which needs debug inspector info
        // to be on.
        val background = bubble.layoutInfo.getModifierInfo().map { it.modifier }.filterIsInstance<InspectableValue>().single { it.nameFallback == "background" }
        // The modifier's inspected properties, by name, from which colour and shape are read.
        val drawn = background.inspectableElements.associate { it.name to it.value }
        return drawn["color"] to drawn["shape"]
    }

    @Test
    fun eachBubbleWearsTheDecorationItsSenderApplied() {
        // Inspector info is on only for this test; finally turns it off even on failure, so other
        // tests run without it.
        isDebugInspectorInfoEnabled = true
        try {
            app.start("13800009517")
            val friendToken = friendSends("13800009518", """"messageType":"TEXT","content":"看我的气泡"""").second
            // The friend and the app's user apply different templates, so each bubble shows whose
            // applies.
            applyDecoration(friendToken, 2)
            applyDecoration(app.token, 1)
            openChat("酒友9518")
            compose.onNode(hasSetTextAction()).performTextInput("我的白气泡")
            app.await("the text was not typed") { compose.onAllNodes(hasText("我的白气泡") and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            // The IME action sends my text.
            compose.onNode(hasSetTextAction()).performImeAction()

            // The friend's bubble must use template 2's colour with 20 dp rounding.
            app.await("the friend's bubble is not in their 清新 colour and rounded") { bubbleBackground("看我的气泡") == Color(0xFFE3F6E8) to RoundedCornerShape(20.dp) }
            // My bubble must use template 1's white with the same rounding.
            app.await("my bubble is not in my 经典 white and rounded") { bubbleBackground("我的白气泡") == Color.White to RoundedCornerShape(20.dp) }
        } finally {
            isDebugInspectorInfoEnabled = false
        }
    }
    @Test
    fun aPlaceTheFriendSentShowsAsItsBubbleWhoseTapOpensThePreview() {
        app.start("13800009515")
        // The place travels as a JSON string inside content, its quotes escaped.
        friendSends("13800009516", """"messageType":"LOCATION","content":"{\"lat\":31.2397,\"lng\":121.4998,\"name\":\"外滩酒吧\",\"address\":\"中山东一路18号\"}"""")
        openChat("酒友9516")

        app.awaitText("外滩酒吧")
        // The bubble shows the address too.
        assertTrue("中山东一路18号" in app.texts())
        // Clicked through the node with a click action that holds the name.
        compose.onNode(hasText("外滩酒吧") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)

        // The preview counts as open when its map label shows and no text field is left, meaning
        // the chat has been replaced.
        app.await("the place's preview did not open in place of the chat") { "高德地图" in app.texts() && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        // The preview repeats the place's name and address.
        assertTrue("外滩酒吧" in app.texts() && "中山东一路18号" in app.texts())
    }

    @Test
    fun clearingTheHistoryFromTheFriendsPageEmptiesTheChat() {
        val activity = app.start("13800009529")
        friendSends("13800009530", """"messageType":"TEXT","content":"旧话"""")
        openChat("酒友9530")
        app.awaitText("旧话")

        // 聊天信息 opens the chat's settings.
        compose.onNodeWithContentDescription("聊天信息").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("清空聊天记录")
        compose.onNodeWithText("清空聊天记录").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("确定清空与对方的聊天记录吗？")
        // Confirming 清空 clears the history.
        compose.onNodeWithText("清空").performSemanticsAction(SemanticsActions.OnClick)
        // The settings must close after clearing.
        app.await("the chat's settings still show") { "清空聊天记录" !in app.texts() }
        val mine = InboxTest.api(app.token).create(MessageApi::class.java)
        // The server also holds no conversation for the app user after clearing.
        assertTrue(runBlocking { mine.conversationDetails("", 20, 0).body()!!.data!!.list.isEmpty() })

        // Popping the back stack on the UI thread returns to the chat.
        compose.runOnUiThread { navController(activity).popBackStack() }
        // Back in the chat, the input must show and the cleared text must not.
        app.await("the chat still shows the cleared text") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() && "旧话" !in app.texts() }
    }
}
