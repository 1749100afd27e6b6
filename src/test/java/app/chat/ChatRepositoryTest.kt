/*
 * Runs ChatRepository wired as the app wires it against the backend from BackendServer, with each
 * User owning an in-memory Room database, a TokenStore file in the temporary folder, a signed-in
 * session and a connected WebSocketManager. Tests send through uploadFile and then poll the users'
 * local databases with User.await, since acks, deliveries and status changes arrive asynchronously
 * over the socket. friends makes two users accept each other and openConversation mirrors a server
 * conversation locally. Two tests hold a running syncConversations, one through the log stream and
 * one through the listAnswered hook, to check that work landing meanwhile survives the sync.
 */
package app.chat

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.network.NetworkMonitorImpl
import app.storage.SessionState
import app.storage.TokenStore
import app.websocket.ConnectionState
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.local.AppDatabase
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.FileApi
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.api.VipApi
import com.alderex.data.remote.model.CreateGroupRequest
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.data.remote.model.LoginRequest
import com.alderex.data.remote.model.MentionEvent
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.data.remote.model.SmsRequest
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The chat repository as the app builds it, for two signed-in friends of the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, closed in
     * tearDown.
     */
    private val server = BackendServer.start(0)
    /**
     * Parent of every User's DataStore scope; cancelling it in tearDown stops those coroutines
     * after the sockets and databases are closed.
     */
    private val storeJob = SupervisorJob()
    /**
     * Each User adds its own teardown here, and tearDown runs these before the server closes.
     */
    private val closing = mutableListOf<() -> Unit>()
    /** Runs on the HTTP thread once the server has answered a conversation list, before the app reads it. */
    @Volatile private var listAnswered: () -> Unit = {}

    init {
        // Set before any User is built and cleared in tearDown, so the property does not outlive
        // the test.
        System.setProperty("api.base.url", server.baseUrl())
    }

    @After
    fun tearDown() {
        closing.forEach { it() }
        System.clearProperty("api.base.url")
        server.close()
        storeJob.cancel()
    }

    /**
     * With a null token the request goes out unchanged, otherwise with the bearer header; the hook
     * runs inside the interceptor after proceed returns, so holding it holds that call on its
     * OkHttp thread.
     */
    private fun retrofit(token: String?) = Retrofit.Builder().baseUrl(server.baseUrl())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(if (token == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
                .also { if (chain.request().url.encodedPath.endsWith("im/conversations")) listAnswered() }
        }.build())
        .addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * A signed-in test user with its own database, token file, socket and repository; construction
     * blocks until the socket reports CONNECTED.
     */
    inner class User(phone: String) {
        val db: AppDatabase = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        // The DataStore file is named by phone number, so two users in one test keep separate
        // sessions.
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + storeJob)) { File(folder.root, "$phone.preferences_pb") })
        val id: Long
        val token: String
        val repository: ChatRepository
        val socket: WebSocketManager

        init {
            val auth = retrofit(null).create(AuthApi::class.java)
            // The SMS code is read back from the server's record of codes sent to this number, the
            // last one being this sign-in's.
            val data = runBlocking {
                auth.sendSmsCode(SmsRequest(phone))
                auth.login(LoginRequest(phone, server.smsSentTo(phone).last(), "dev-$phone", "test")).body()!!.data!!
            }
            id = data.userInfo!!.id
            token = data.accessToken
            val api = retrofit(token)
            // The session is saved before the socket is built with this store; real-name
            // verification runs under the new token.
            runBlocking {
                tokens.saveSession(data.accessToken, data.refreshToken, id, data.accessExpireAt)
                api.create(UserApi::class.java).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            }
            socket = WebSocketManager(tokens, auth, DeviceInfo(context), db.pendingMessagesDao(), OkHttpClient())
            val vip = ProfileRepository(api.create(VipApi::class.java), tokens.dataStore, db.vipCacheDao(), Gson())
            repository = ChatRepository(
                api.create(MessageApi::class.java), api.create(FileApi::class.java), api.create(StatusApi::class.java),
                db.messageDao(), db.conversationDao(), db.cacheMetaDao(), MessageDispatcher(socket, vip, db.profileCacheDao()),
                tokens, NetworkMonitorImpl(context), SessionState()
            )
            // Registered before connecting, so the socket and database are still closed if the
            // wait below times out and the constructor throws.
            closing += { socket.disconnect(); db.close() }
            socket.connect()
            // Waits up to 20 s for CONNECTED; if it never comes, withTimeout throws
            // TimeoutCancellationException and the test fails.
            runBlocking { withTimeout(20_000) { socket.connectionState.first { it == ConnectionState.CONNECTED } } }
        }

        // Polls read every 50 ms until until accepts the value and returns that value, so callers
        // assert on what was seen; after 10 s withTimeout throws and the test fails.
        fun <T> await(read: suspend () -> T, until: (T) -> Boolean): T = runBlocking {
            withTimeout(10_000) {
                var value = read()
                while (!until(value)) {
                    delay(50)
                    value = read()
                }
                value
            }
        }
    }

    /**
     * a sends a request and b accepts the first entry on its first page of 20, which is a's on a
     * server started for this test.
     */
    private fun friends(): Pair<User, User> {
        val a = User("13700000001")
        val b = User("13700000002")
        runBlocking {
            retrofit(a.token).create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(b.id, "hi"))
            val social = retrofit(b.token).create(SocialApi::class.java)
            social.acceptFriendRequest(social.getFriendRequests(1, 20).body()!!.data!!.list.first().id)
        }
        return a to b
    }

    /**
     * Gets or creates the private conversation on the server as user, inserts it into that user's
     * database only, and returns its server id; the peer gets no local row from this.
     */
    private fun openConversation(user: User, peer: User): String = runBlocking {
        val info = retrofit(user.token).create(MessageApi::class.java).getOrCreateConversation(peer.id).body()!!.data!!
        user.db.conversationDao().insertConversation(ChatUtils.toConversationEntity(info))
        info.id
    }

    @Test
    fun aSentTextIsStoredOnItsConversationAndTakesTheServerIdFromTheAck() {
        val (a, b) = friends()
        val conversationId = openConversation(a, b)

        // With the file arguments null, uploadFile sends plain text; isSuccess is checked before
        // waiting because the ack arrives later over the socket.
        assertEquals(true, runBlocking { a.repository.uploadFile(conversationId, b.id, "干杯", false, null, null, null, null, null) }.isSuccess)

        // Waits for exactly one local message carrying a serverId, which the ack fills in; the
        // sender's own message leaves unreadCount at 0.
        val sent = a.await({ a.repository.syncManager.queryLocalMessage(conversationId) }) { it.singleOrNull()?.serverId != null }.single()
        assertEquals("干杯", sent.content)
        assertEquals("DELIVERED", sent.status)
        val conversation = runBlocking { a.repository.getConversation(conversationId) }!!
        assertEquals("干杯", conversation.lastMessage)
        assertEquals(0, conversation.unreadCount)
    }

    @Test
    fun aReceivedTextIsStoredAndItsConversationCountsItUnreadUntilRead() {
        val (a, b) = friends()
        val conversationId = openConversation(a, b)
        runBlocking { a.repository.uploadFile(conversationId, b.id, "今晚喝一杯？", false, null, null, null, null, null) }

        // b never opened this conversation, so the row checked here is created from the received
        // message, with a as its target user.
        val received = b.await({ b.repository.getConversation(conversationId) }) { it != null && it.unreadCount == 1 }!!
        assertEquals("今晚喝一杯？", received.lastMessage)
        assertEquals(a.id, received.targetUserId)
        assertEquals(listOf("今晚喝一杯？"), runBlocking { b.repository.syncManager.queryLocalMessage(conversationId) }.map(MessageEntity::content))

        runBlocking { b.repository.markConversationRead(conversationId) }
        // Marking this conversation read brings the total over all conversations to 0.
        assertEquals(0, runBlocking { b.repository.observeTotalUnreadCount().first() })
    }

    @Test
    fun theConversationListComesFromTheServerAndKeepsAPinAcrossSyncs() {
        val (a, b) = friends()
        val conversationId = openConversation(a, b)
        runBlocking { a.repository.uploadFile(conversationId, b.id, "干杯", false, null, null, null, null, null) }
        // The ack is awaited first so the server holds the message and lists the conversation on
        // sync.
        a.await({ a.repository.syncManager.queryLocalMessage(conversationId) }) { it.singleOrNull()?.serverId != null }

        val listed = runBlocking { a.repository.syncConversations() }.getOrThrow()
        assertEquals(listOf(conversationId), listed.map(ConversationEntity::id))
        assertEquals(b.id, listed.single().targetUserId)

        // The pin must hold in the local row and again after a second sync rewrites rows from the
        // server list.
        assertEquals(true, runBlocking { a.repository.setPinned(conversationId, true) }.isSuccess)
        assertEquals(true, runBlocking { a.repository.getConversation(conversationId) }!!.isPinned)
        assertEquals(true, runBlocking { a.repository.syncConversations() }.getOrThrow().single().isPinned)
    }

    @Test
    fun aTextTheServerRefusesIsMarkedFailed() {
        val a = User("13700000003")
        val stranger = User("13700000004")
        // a and stranger are never made friends, so the server refuses the send.
        val conversationId = openConversation(a, stranger)

        runBlocking { a.repository.uploadFile(conversationId, stranger.id, "在吗", false, null, null, null, null, null) }

        // Reads the status until it leaves SENDING, then requires FAILED rather than DELIVERED.
        assertEquals("FAILED", a.await({ a.repository.syncManager.queryLocalMessage(conversationId).single().status }) { it != "SENDING" })
    }

    @Test
    fun aTextWithNoAckWithinTheSendingTimeoutIsMarkedFailedOnceOnline() {
        val a = User("13700000005")
        // Disconnected before inserting, so the timeout check first runs while offline.
        a.socket.disconnect()
        // Sent 31 s ago (the timeout is 30 s) and never acked, as a send whose ACK was lost leaves it.
        runBlocking {
            a.db.messageDao().insert(MessageEntity("t1", msgId = "t1", conversationId = "private_9", senderId = a.id, receiverId = 9, content = "到了吗",
                messageType = "TEXT", status = "SENDING", createdAt = "", localCreatedAt = System.currentTimeMillis() - 31_000))
            // Offline, a check (every 5 s) passes without marking it.
            delay(6_000)
        }
        // Still SENDING after more than one check interval, so being offline holds back the
        // timeout.
        assertEquals("SENDING", runBlocking { a.db.messageDao().findById("t1") }!!.status)

        a.socket.connect()
        assertEquals("FAILED", a.await({ a.db.messageDao().findById("t1")!!.status }) { it != "SENDING" })
    }

    @Test
    fun aRecalledMessageIsMarkedRecalledOnBothSides() {
        val (a, b) = friends()
        val conversationId = openConversation(a, b)
        // Both sides must hold the message before the recall: a's copy with its server id and b's
        // as a received row.
        runBlocking { a.repository.uploadFile(conversationId, b.id, "说错了", false, null, null, null, null, null) }
        val sent = a.await({ a.repository.syncManager.queryLocalMessage(conversationId) }) { it.singleOrNull()?.serverId != null }.single()
        b.await({ b.repository.syncManager.queryLocalMessage(conversationId) }) { it.isNotEmpty() }

        // removeConversation with the message's id is the call that recalls it, and the recall
        // must reach b's row over the socket.
        assertEquals(true, runBlocking { a.repository.removeConversation(sent.id) }.isSuccess)

        assertEquals(true, runBlocking { a.repository.syncManager.queryLocalMessage(conversationId) }.single().isRecalled)
        assertEquals(true, b.await({ b.repository.syncManager.queryLocalMessage(conversationId).single() }) { it.isRecalled }.isRecalled)

        // Deleting removes the row on this device only.
        assertEquals(true, runBlocking { a.repository.deleteMessage(sent.id) }.isSuccess)
        assertEquals(emptyList<MessageEntity>(), runBlocking { a.repository.syncManager.queryLocalMessage(conversationId) })
        assertEquals(1, runBlocking { b.repository.syncManager.queryLocalMessage(conversationId) }.size)
    }

    @Test
    fun aTextSentWhileOfflineIsQueuedAndGoesOutOnReconnect() {
        val (a, b) = friends()
        val conversationId = openConversation(a, b)
        // Disconnected before sending, so the text cannot go out at once.
        a.socket.disconnect()

        runBlocking { a.repository.uploadFile(conversationId, b.id, "等我上线", false, null, null, null, null, null) }
        // Stored locally at once though offline, while b has nothing yet.
        assertEquals(listOf("等我上线"), runBlocking { a.repository.syncManager.queryLocalMessage(conversationId) }.map(MessageEntity::content))
        assertEquals(emptyList<MessageEntity>(), runBlocking { b.repository.syncManager.queryLocalMessage(conversationId) })

        a.socket.connect()
        // On reconnect the queued text reaches b and a's copy moves from SENDING to DELIVERED.
        assertEquals("等我上线", b.await({ b.repository.syncManager.queryLocalMessage(conversationId) }) { it.isNotEmpty() }.single().content)
        assertEquals("DELIVERED", a.await({ a.repository.syncManager.queryLocalMessage(conversationId).single().status }) { it != "SENDING" })
    }

    @Test
    fun anAtMarkLandingWhileTheListSyncsStaysOnTheGroupsRow() {
        val (a, b) = friends()
        // b creates the group with a as member, so a's sync returns exactly one GROUP row.
        runBlocking { retrofit(b.token).create(GroupApi::class.java).createGroup(CreateGroupRequest("周六酒局", listOf(a.id), 0)) }
        val group = runBlocking { a.repository.syncConversations() }.getOrThrow().single { it.type == "GROUP" }
        // A sync is held after reading the local rows (at its 同步会话 log line) while the @ mark is set.
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        val log = ShadowLog.stream
        // Replaces Robolectric's log output with a stream that discards lines but blocks the
        // logging thread on the first line containing 同步会话 until release; held.count > 0 makes
        // only that first line block.
        ShadowLog.stream = object : PrintStream(OutputStream.nullOutputStream()) {
            override fun println(x: String?) {
                if (x.orEmpty().contains("同步会话") && held.count > 0) { held.countDown(); release.await() }
            }
        }
        try {
            // The sync runs on its own thread so it can be held inside the log call while this
            // thread goes on.
            val sync = thread { runBlocking { a.repository.syncConversations() } }
            held.await(10, TimeUnit.SECONDS)
            // The mark is set on another thread while the sync is held; join(1_000) waits at most
            // a second, so the test goes on even if the mark cannot finish while the sync is held.
            val mark = thread { runBlocking { MentionEventHandler(a.repository.conversationRepo).onMention(MentionEvent(group.id)) } }
            mark.join(1_000)
            release.countDown()
            sync.join()
            mark.join()
        } finally {
            // Restored in finally so a failed wait does not leave later logging blocked or
            // discarded.
            ShadowLog.stream = log
        }
        // The finished sync must not clear the mark set while it was held.
        assertEquals(true, runBlocking { a.repository.getConversation(group.id) }!!.hasMention)
    }

    @Test
    fun aConversationAMessageBringsWhileTheListSyncsStays() {
        val (a, b) = friends()
        // A's sync is held once the server has answered its list (no conversation yet) while B's text reaches A.
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Resets itself to {} before blocking, so only the first conversation list answered is
        // held and later list calls go through.
        listAnswered = { listAnswered = {}; held.countDown(); release.await() }
        val sync = thread { runBlocking { a.repository.syncConversations() } }
        held.await(10, TimeUnit.SECONDS)
        val conversationId = openConversation(b, a)
        runBlocking { b.repository.uploadFile(conversationId, a.id, "在吗", false, null, null, null, null, null) }
        // The received text creates a's conversation row locally while the held sync still carries
        // the server's empty list.
        a.await({ a.repository.getConversation(conversationId) }) { it?.lastMessage == "在吗" }
        release.countDown()
        sync.join()
        // After the held sync finishes with that empty list, the conversation row must still be
        // there with its last message.
        assertEquals("在吗", runBlocking { a.repository.getConversation(conversationId) }?.lastMessage)
    }

    @Test
    fun theLatestMentionIsOfTheUsersOwnIdNotOfAnIdHoldingItsDigits() {
        val a = User("13700000006")
        runBlocking {
            // With a.id = 42, for example, m1 mentions [8,42] and the later m2 mentions [420];
            // matching the digits as text would pick m2, matching the id picks m1.
            a.db.messageDao().insert(MessageEntity("m1", msgId = "m1", conversationId = "group_1", senderId = 9, receiverId = 1, content = "@张三",
                messageType = "TEXT", status = "DELIVERED", mentionUserIds = "[8,${a.id}]", createdAt = "", localCreatedAt = 1_000))
            a.db.messageDao().insert(MessageEntity("m2", msgId = "m2", conversationId = "group_1", senderId = 9, receiverId = 1, content = "@李四",
                messageType = "TEXT", status = "DELIVERED", mentionUserIds = "[${a.id}0]", createdAt = "", localCreatedAt = 2_000))
        }
        assertEquals("m1", runBlocking { LatestMentionQuery(a.id, a.repository.conversationRepo, "group_1").invoke() }?.id)
    }
}
