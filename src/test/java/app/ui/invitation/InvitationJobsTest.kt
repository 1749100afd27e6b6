/*
 * Runs invitation flows in the signed-in app under Robolectric, against the backend SignedInApp
 * starts once per class. Each test signs in the app user and signs in a second user by SMS. The
 * app user publishes a status, and the second user invites them on it. The test then opens the
 * invitation by route or through the 我的 pages. Answers given in the UI are checked from the
 * sender's side with getSentInvitations, where an accept reads as status 1 and a rejection as 2.
 */
package app.ui.invitation

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.alderex.SignedInApp
import com.alderex.navController
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.InvitationApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.SendInvitationRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Devices

/** The invitation jobs from the app's start, signed in; no control leads to them yet, so the app's NavController opens them. */
@RunWith(RobolectricTestRunner::class)
class InvitationJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }


    /** The stand-in's API as the user whose token [token] gives. */
    private fun retrofit(token: () -> String?): Retrofit {
        // The token lambda runs on each request, so a token set after the client is built still
        // applies; a null token sends the request unchanged.
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(token()?.let { chain.request().newBuilder().header("Authorization", "Bearer $it").build() } ?: chain.request())
        }.build()
        return Retrofit.Builder().baseUrl(SignedInApp.server.baseUrl()).client(http).addConverterFactory(GsonConverterFactory.create()).build()
    }

    /** Another user of the stand-in, signed in by SMS code. */
    private fun signIn(phone: String): Retrofit {
        var token: String? = null
        // The lambda captures the var, so the token assigned below goes out on every later call
        // through this Retrofit.
        val retrofit = retrofit { token }
        val auth = retrofit.create(AuthApi::class.java)
        token = runBlocking {
            // These calls run while token is still null, so they go out with no Authorization
            // header.
            auth.sendSmsCode(SmsRequest(phone))
            auth.login(LoginRequest(phone, SignedInApp.server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!.accessToken
        }
        return retrofit
    }

    /** The reply reaches the chat over the app's socket: it is to be connected first. */
    private fun awaitSocket() = app.await("the chat socket did not connect") { Devices.online(SignedInApp.server, app.userId) }

    /** 我的 -> 我的酒局 -> 动态约酒: the invitation's detail with its answer bar. */
    private fun openDrinkingInvitation() {
        tap("我的")
        app.awaitText("我的酒局")
        tap("我的酒局")
        app.awaitText("动态约酒")
        tap("动态约酒")
        // 回复对方 marks the answer bar on the invitation's detail.
        app.awaitText("回复对方")
    }

    /**
     * Unlike the status tests' tap, this one neither advances the clock nor idles the looper, so
     * callers follow it with an await.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    /** A friend ([friendPhone]) invites the signed-in user on a status of theirs; the friend's invitation calls. */
    private fun invitedOnMyStatus(friendPhone: String): InvitationApi {
        // The app user's side, taking app.token at each request.
        val mine = retrofit { app.token }
        val friend = signIn(friendPhone)
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        val statusId = runBlocking {
            // Published as the app user, so the invitation lands on the app user's own status.
            mine.create(StatusApi::class.java).publishStatus(emptyList(), text("今晚喝一杯"), text("31.2"), text("121.4"),
                text("外滩"), text("0"), text("true")).body()!!.data!!.statusId
        }
        val sent = friend.create(InvitationApi::class.java)
        // Sent by the friend to app.userId; the friend's InvitationApi is returned so tests read
        // the invitation as its sender.
        runBlocking { sent.sendInvitation(SendInvitationRequest(statusId, app.userId, 0, "走一杯")) }
        return sent
    }

    @Test
    fun aReceivedInvitationIsAcceptedFromTheList() {
        val activity = app.start("13800000811")
        val sent = invitedOnMyStatus("13800000812")

        // No control leads to the list, so the route is opened on the UI thread through the
        // activity's NavController.
        compose.runOnUiThread { navController(activity).navigate("invitation_list") }
        app.awaitText("待处理")
        tap("接受")
        // The accept's message shows before the row's state changes to 已接受.
        app.awaitText("已接受约酒邀请，可回复后进入临时会话")

        app.awaitText("已接受")
        // Exactly one invitation exists, now with status 1.
        assertEquals(listOf(1), runBlocking { sent.getSentInvitations().body()!!.data!!.map { it.status } })
    }

    @Test
    fun aReplyToADrinkingInvitationFromMyPartiesOpensTheTemporaryChat() {
        app.start("13800000813")
        val sent = invitedOnMyStatus("13800000814")

        openDrinkingInvitation()
        awaitSocket()
        // onNode needs exactly one editable field on the detail.
        compose.onNode(hasSetTextAction()).performTextInput("好啊，几点？")
        compose.onNodeWithContentDescription("发送").performSemanticsAction(SemanticsActions.OnClick)
        // 输入消息... is the chat's input hint, so it marks that the temporary chat has opened.
        app.awaitText("输入消息...")
        assertEquals(true, "酒友0814" in app.texts())
        // The reply must show in the chat and the answer bar must be gone.
        app.await("the reply did not show in the temporary chat") { "好啊，几点？" in app.texts() && "回复对方" !in app.texts() }

        val answered = runBlocking { sent.getSentInvitations().body()!!.data!!.single() }
        assertEquals(1 to "好啊，几点？", answered.status to answered.replyMessage)
        // The reply also gives the invitation a chat conversation id.
        assertEquals(true, answered.chatConversationId != null)
    }

    @Test
    fun aDrinkingInvitationDeclinedFromItsAnswerBarIsRejected() {
        app.start("13800000819")
        val sent = invitedOnMyStatus("13800000820")
        openDrinkingInvitation()
        tap("拒绝")
        app.awaitText("确定要拒绝这个邀请吗？")
        // The answer bar's 拒绝 still matches behind the dialog, so onLast clicks the last match.
        compose.onAllNodesWithText("拒绝").onLast().performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("已婉拒")

        assertEquals(listOf(2), runBlocking { sent.getSentInvitations().body()!!.data!!.map { it.status } })
    }

    @Test
    fun anAcceptedInvitationIsRepliedFromTheListIntoTheTemporaryChat() {
        val activity = app.start("13800000817")
        val sent = invitedOnMyStatus("13800000818")
        compose.runOnUiThread { navController(activity).navigate("invitation_list") }
        app.awaitText("待处理")
        tap("接受")
        app.awaitText("回复对方")
        // Accepting alone does not mark the invitation 已回复.
        assertEquals(false, "已回复" in app.texts())

        awaitSocket()
        compose.onNode(hasSetTextAction()).performTextInput("八点见")
        // onNodeWithText matches the whole text by default, so 回复 does not hit 回复对方.
        tap("回复")
        app.awaitText("输入消息...")
        app.await("the reply did not show in the temporary chat") { "八点见" in app.texts() && "回复对方" !in app.texts() }
        val answered = runBlocking { sent.getSentInvitations().body()!!.data!!.single() }
        assertEquals(1 to "八点见", answered.status to answered.replyMessage)
    }

    @Test
    fun anInvitationAlreadyAnsweredElsewhereIsNotAcceptedAgain() {
        val activity = app.start("13800000815")
        val sent = invitedOnMyStatus("13800000816")
        compose.runOnUiThread { navController(activity).navigate("invitation_list") }
        app.awaitText("待处理")
        val invitationId = runBlocking { sent.getSentInvitations().body()!!.data!!.single().id }
        // The app user rejects through the API while the list still shows 待处理, so the UI's copy is
        // stale when 接受 is tapped.
        runBlocking { retrofit { app.token }.create(InvitationApi::class.java).rejectInvitation(invitationId) }

        tap("接受")
        // The server refuses the accept, and the UI shows 邀请已处理.
        app.awaitText("邀请已处理")

        // The earlier rejection stands.
        assertEquals(listOf(2), runBlocking { sent.getSentInvitations().body()!!.data!!.map { it.status } })
    }
}
