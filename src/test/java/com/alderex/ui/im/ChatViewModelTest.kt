/*
 * Drives the chat view model end to end against SocialBackend's server. Two users become friends,
 * each gets a chat repository over its own connected web socket, and the view model is built on
 * the first user's side. Each test acts on one side and waits for the effect on the other, in the
 * friend's repository flows or in the view model's state and input events. Teardown actions
 * gathered in closing disconnect those sockets before the server closes.
 */
package com.alderex.ui.im

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.cache2.UserProfileCacheRepository
import app.chat.ChatRepository
import app.chat.ChatUtils
import app.chat.GroupRepositoryImpl
import app.chat.PartyRepositoryImpl
import app.chat.ProfileRepository
import app.chat.UserRepository
import app.chat2.ChatActionLambda3
import app.chat2.ShowMessageEvent
import app.msgsync.MessageSyncManager
import app.network.NetworkMonitorImpl
import app.storage.SessionState
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.ConnectionState
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.ApiService
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.FileApi
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.PartyApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.api.VipApi
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
import social.events.FriendEventFlow
import social.events.UserBlockFlows
import social.events.UserInfoFlow
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Created with the instance, so its server exists before init reads its base URL.
     */
    private val backend = SocialBackend()
    private val storeJob = SupervisorJob()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Filled by chats() with one disconnect action per socket.
     */
    private val closing = mutableListOf<() -> Unit>()

    init {
        // The socket finds the stand-in server through the API base URL setting.
        System.setProperty("api.base.url", backend.server.baseUrl())
    }

    @After
    fun stop() {
        // Order matters: sockets disconnect first, then the property is cleared, the DataStore
        // scopes under storeJob are cancelled, and the server closes last.
        closing.forEach { it() }
        System.clearProperty("api.base.url")
        storeJob.cancel()
        backend.close()
    }

    /** The chat repository over a connected socket, as the app builds it for [user]. */
    private fun chats(user: SocialBackend.User, tokens: TokenStore): Pair<ChatRepository, MessageDispatcher> {
        // The session is saved before the socket and repository are built, and both of them take
        // this TokenStore. token!! throws if the user has none.
        runBlocking { tokens.saveSession(user.token!!, "r", user.userId, null) }
        val vip = ProfileRepository(user.retrofit.create(VipApi::class.java), tokens.dataStore, user.db.vipCacheDao(), Gson())
        val socket = WebSocketManager(tokens, user.retrofit.create(AuthApi::class.java), DeviceInfo(context), user.db.pendingMessagesDao(), OkHttpClient())
        val dispatcher = MessageDispatcher(socket, vip, user.db.profileCacheDao())
        val repository = ChatRepository(user.retrofit.create(MessageApi::class.java), user.retrofit.create(FileApi::class.java),
            user.retrofit.create(StatusApi::class.java), user.db.messageDao(), user.db.conversationDao(), user.db.cacheMetaDao(), dispatcher,
            tokens, NetworkMonitorImpl(context), SessionState())
        // Registered before connect(), so the socket is disconnected in stop() even when the wait
        // below times out.
        closing += { socket.disconnect() }
        socket.connect()
        // Blocks until the connection state reports CONNECTED, or fails the test after 20 seconds.
        // Every test therefore starts with this user's socket connected.
        runBlocking { withTimeout(20_000) { socket.connectionState.first { it == ConnectionState.CONNECTED } } }
        return repository to dispatcher
    }

    /**
     * Each name gets its own preferences file in the rule's temporary folder, so the two users'
     * sessions never share a store. Each DataStore's scope is a child of storeJob.
     */
    private fun tokens(name: String) =
        TokenStore(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + storeJob)) { File(folder.root, "$name.preferences_pb") })

    /** Two friends with their conversation; the chat screen is open on [me]'s side. */
    private inner class OpenChat {
        val me = backend.User("13800000431")
        val friend = backend.User("13800000432")
        val conversationId: String
        val friendChats: ChatRepository
        val vm: ChatViewModel

        // Setup runs in a fixed order: friendship, then the conversation id, then both users'
        // connected sockets, and only then the view model.
        init {
            runBlocking {
                me.retrofit.create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(friend.userId, "hi"))
                val social = friend.retrofit.create(SocialApi::class.java)
                // The friend accepts the first entry on the first page of 20 requests, which the
                // test takes to be me's request.
                social.acceptFriendRequest(social.getFriendRequests(1, 20).body()!!.data!!.list.first().id)
            }
            conversationId = runBlocking {
                me.retrofit.create(MessageApi::class.java).getOrCreateConversation(friend.userId).body()!!.data!!.id
            }
            val myTokens = tokens("me")
            // me's TokenStore is shared by its chat repository, UserRepository, ProfileRepository,
            // TokenEventBus and the view model, so all of them read one session.
            val (myChats, dispatcher) = chats(me, myTokens)
            // Only the friend's repository is kept. Its socket is still registered in closing and
            // stays connected until stop().
            friendChats = chats(friend, tokens("friend")).first
            val users = UserRepository(me.retrofit.create(UserApi::class.java), UserProfileCacheRepository(me.db),
                me.db.footprintDao(), me.db.profileViewerCacheDao(), myTokens)
            val groups = GroupRepositoryImpl(me.retrofit.create(GroupApi::class.java), me.db.conversationDao(), me.db.groupCacheDao(),
                me.db.groupMemberCacheDao(), NetworkMonitorImpl(context), context)
            val parties = PartyRepositoryImpl(me.retrofit.create(PartyApi::class.java), me.db.partyCacheDao(), me.db.cacheMetaDao())
            val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), myTokens.dataStore, me.db.vipCacheDao(), Gson())

            // The chat screen opens on the friend's conversation, with the arguments of its route.
            vm = ChatViewModel(SavedStateHandle(mapOf("conversationId" to conversationId, "targetUserId" to friend.userId)), myChats,
                me.repository, groups, parties, myTokens, me.retrofit.create(FileApi::class.java), users, vip, dispatcher,
                me.retrofit.create(ApiService::class.java), NetworkMonitorImpl(context), context, UserInfoFlow(), TokenEventBus(myTokens),
                SessionState(), MessageSyncManager(myChats, myTokens.dataStore), UserBlockFlows(), FriendEventFlow())
        }
    }

    @Test
    fun aTextSentFromTheChatReachesTheFriendAndShowsInTheChat() {
        val chat = OpenChat()

        // The send button hands the input to the view model.
        ChatActionLambda3(chat.vm, 24).invoke("干杯")

        val received = runBlocking {
            // Success is first seen on the receiving side: within 10 seconds, the friend's
            // conversation flow must list an entry whose last message is the sent text.
            withTimeout(10_000) { chat.friendChats.observeConversations().first { list -> list.any { it.lastMessage == "干杯" } } }
        }
        // single() also requires that the friend has exactly one conversation, and its target must
        // be me.
        assertEquals(chat.me.userId, received.single().targetUserId)
        // The same text must also show in the sender's own message list.
        awaitMain { chat.vm.uiStateFlow.value.messages.any { it.content == "干杯" } }
    }

    @Test
    fun theFriendRecallingAMessageShowsANoticeInTheChat() {
        val chat = OpenChat()
        val notices = mutableListOf<Any>()
        // Unconfined collection starts at once, so no input event emitted after this line is
        // missed. Being a child of storeJob, it is also cancelled by stop() if an assertion fails
        // first.
        val listening = CoroutineScope(Dispatchers.Unconfined + storeJob).launch { chat.vm.inputEvents.collect { notices += it } }
        // The chat knows who the user is once the session has loaded the own profile.
        awaitMain { chat.vm.lastSyncCursor == chat.me.userId }

        runBlocking {
            val info = chat.friend.retrofit.create(MessageApi::class.java).getOrCreateConversation(chat.me.userId).body()!!.data!!
            // The server's conversation is stored in the friend's local database before the
            // friend's repository sends into it.
            chat.friend.db.conversationDao().insertConversation(ChatUtils.toConversationEntity(info))
            // The friend sends into the shared conversation through uploadFile, giving
            // conversation, receiver and content, with the remaining arguments false or null.
            chat.friendChats.uploadFile(chat.conversationId, chat.me.userId, "说错了", false, null, null, null, null, null)
        }
        val sent = runBlocking {
            // Waits until the friend's message list holds a row with a serverId, one the server
            // has answered for. single() then requires that list to hold only that message.
            withTimeout(10_000) { chat.friendChats.getMessages(chat.conversationId).first { list -> list.any { it.serverId != null } } }
        }.single()
        // removeConversation is called with the sent message's local id and must succeed. The
        // notice checked next is what me's view model is expected to show for it.
        assertEquals(true, runBlocking { chat.friendChats.removeConversation(sent.id) }.isSuccess)

        // The notice must arrive on inputEvents as a ShowMessageEvent with exactly this text.
        awaitMain { notices.any { it is ShowMessageEvent && it.message == "对方撤回了一条消息" } }
        listening.cancel()
    }

    @Test
    fun theFriendReadingTheChatShowsMyMessageAsRead() {
        val chat = OpenChat()
        // As in the recall test, the own profile is loaded before anything is sent.
        awaitMain { chat.vm.lastSyncCursor == chat.me.userId }
        ChatActionLambda3(chat.vm, 24).invoke("干杯")

        // The friend's side has the message and reads the conversation: the server sends the read receipt back.
        runBlocking {
            // Makes sure the friend holds the message before marking the conversation read, so the
            // read receipt covers it.
            withTimeout(10_000) { chat.friendChats.getMessages(chat.conversationId).first { list -> list.any { it.content == "干杯" } } }
            chat.friendChats.markConversationRead(chat.conversationId)
        }
        // The sender's copy of the message must reach status READ in the view model's state.
        awaitMain { chat.vm.uiStateFlow.value.messages.any { it.content == "干杯" && it.status == "READ" } }
    }
}
