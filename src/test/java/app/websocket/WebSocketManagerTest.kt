/*
 * Runs WebSocketManager outside the app against its own BackendServer. Each user signs in over
 * AuthApi, the session is kept in a separate file-backed TokenStore, and a manager built on that
 * store connects. The tests follow the connectionState, messageEvents and outgoingSignals flows
 * under timeouts. Every manager made is recorded, so tearDown disconnects it before the server
 * closes and no reconnect loop outlives the test.
 */
package app.websocket

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.compat2.ResponseHelper
import app.storage.TokenStore
import com.alderex.data.local.AppDatabase
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer
import java.io.File

/** WebSocketManager against the backend stand-in: sign-in by the app's AuthApi, then its socket. */
@RunWith(RobolectricTestRunner::class)
class WebSocketManagerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * allowMainThreadQueries lets the managers' pending-message DAO run on whatever thread calls
     * it, including the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Parent job of every DataStore scope; cancelling it in tearDown ends their IO coroutines.
     */
    private val storeJob = SupervisorJob()
    /**
     * Port 0 takes a free port; the field is a var because the reconnect test starts a new server.
     */
    private var server = BackendServer.start(0)
    private val managers = mutableListOf<WebSocketManager>()

    init {
        // Set in init so the property is in place before any manager or API is built.
        System.setProperty("api.base.url", server.baseUrl())
    }

    @After
    fun tearDown() {
        // Disconnects first, so no manager starts reconnecting to the server that closes next.
        managers.forEach { it.disconnect() }
        System.clearProperty("api.base.url")
        server.close()
        storeJob.cancel()
        // The in-memory database is not closed: close() waits for a write of the manager's last message
        // that may still be running, and the database goes with the test.
    }

    /**
     * With a null token the request goes out unchanged; otherwise it carries a bearer header.
     */
    private fun <T> api(type: Class<T>, token: String? = null): T = Retrofit.Builder().baseUrl(server.baseUrl())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(if (token == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(type)

    /** Signs a phone in through AuthApi and keeps its session in a new TokenStore; returns (store, user id, access token). */
    private fun signIn(phone: String, tokens: TokenStore = newTokenStore(phone)): Triple<TokenStore, Long, String> = runBlocking {
        val auth = api(AuthApi::class.java)
        auth.sendSmsCode(SmsRequest(phone))
        // Logs in with the last code the server sent to the phone; last() fails if no code was
        // sent.
        val data = auth.login(LoginRequest(phone, server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
        tokens.saveSession(data.accessToken, data.refreshToken, data.userInfo!!.id, data.accessExpireAt)
        // Real-name verification follows the login, as the app's own flow has it for a new user.
        api(UserApi::class.java, data.accessToken).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
        Triple(tokens, data.userInfo!!.id, data.accessToken)
    }

    /**
     * One preferences file per name in the temporary folder, so each user's session is kept apart.
     */
    private fun newTokenStore(name: String) = TokenStore(
        PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + storeJob)) { File(folder.root, "$name.preferences_pb") }
    )

    /**
     * Each manager gets its own OkHttpClient but shares the in-memory pending-messages table.
     */
    private fun manager(tokens: TokenStore) = WebSocketManager(
        tokens, api(AuthApi::class.java), DeviceInfo(context), db.pendingMessagesDao(), OkHttpClient()
    ).also { managers += it }

    private fun WebSocketManager.awaitState(state: ConnectionState) = runBlocking {
        // Waits at most 20 s for the state; withTimeout otherwise throws and fails the test.
        withTimeout(20_000) { connectionState.first { it == state } }
    }

    @Test
    fun chatMessageSentByOneUserReachesTheOther() = runBlocking {
        val (tokensA, idA, accessA) = signIn("13900000001")
        val (tokensB, idB, accessB) = signIn("13900000002")
        api(SocialApi::class.java, accessA).sendFriendRequest(FriendRequestDTO(idB, "hi"))
        val social = api(SocialApi::class.java, accessB)
        // Accepts the first pending request, which is the only one the second user has.
        social.acceptFriendRequest(social.getFriendRequests(1, 20).body()!!.data!!.list.first().id)

        val a = manager(tokensA).apply { connect() }
        val b = manager(tokensB).apply { connect() }
        a.awaitState(ConnectionState.CONNECTED)
        b.awaitState(ConnectionState.CONNECTED)

        // Both collectors start before the send, on IO threads, so they are listening when the
        // events come.
        val received = async(Dispatchers.IO) {
            withTimeout(10_000) { b.messageEvents.first { it.messageType == MessageType.CHAT_MESSAGE } }
        }
        val acked = async(Dispatchers.IO) { withTimeout(10_000) { a.outgoingSignals.first() } }
        // Gives the collectors time to subscribe, so an event emitted just after the send is not
        // missed.
        Thread.sleep(200)
        val message = ResponseHelper.buildPrivateMessage(idB, "TEXT", "干杯")
        a.sendMessage(message)

        val event = received.await().data!!
        assertEquals("干杯", event["content"].asString)
        assertEquals(idA, event["senderId"].asLong)
        // The cast fails if the first outgoing signal is anything other than Sent, so this also
        // checks that the acknowledgement comes first.
        assertEquals(message.msgId, (acked.await() as Sent).msgId)
    }

    @Test
    fun reconnectsAfterTheServerDrops() {
        val (tokens, _, _) = signIn("13900000003")
        val m = manager(tokens).apply { connect() }
        m.awaitState(ConnectionState.CONNECTED)

        server.close()
        m.awaitState(ConnectionState.RECONNECTING)
        // The server comes back (at the address the setting names) and the user signs in there again.
        server = BackendServer.start(0)
        // Signing in again into the same store gives the manager a session that the new server
        // knows.
        signIn("13900000003", tokens)
        // Set only after the sign-in, so the next reconnect finds both the new address and the new
        // session.
        System.setProperty("api.base.url", server.baseUrl())

        m.awaitState(ConnectionState.CONNECTED)
    }

    @Test
    fun expiredTokenOnConnectIsRefreshedAndTheSocketConnects() {
        val (tokens, id, access) = signIn("13900000004")
        val refresh = runBlocking { tokens.getRefreshToken()!! }
        // Keeps the valid refresh token but stores an access token the server rejects, with no
        // expiry, so the first connect has to refresh.
        runBlocking { tokens.saveSession("expired-token", refresh, id, null) }

        val m = manager(tokens).apply { connect() }
        m.awaitState(ConnectionState.CONNECTED)

        val renewed = runBlocking { tokens.getAccessToken() }
        assertNotEquals("expired-token", renewed)
        // The renewed token differs from the bad one and from the one the login gave, so a refresh
        // took place.
        assertNotEquals(access, renewed)
    }
}
