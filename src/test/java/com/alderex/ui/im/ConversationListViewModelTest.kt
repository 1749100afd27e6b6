/*
 * Checks that the conversation list view model loads a signed-in user's conversations from the
 * server and totals their unread counts. The test makes two users friends and has the friend
 * create a group that includes the first user. It then wires a token store, socket, dispatcher and
 * chat repository for the first user. The view model gets a GroupRepository proxy that returns
 * null from every method. loadConversations(true) starts the load, and the test waits first for
 * the list, then for the total.
 */
package com.alderex.ui.im

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.chat.ChatRepository
import app.chat.ProfileRepository
import app.msgsync.MessageSyncManager
import app.network.NetworkMonitorImpl
import app.storage.SessionState
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.FileApi
import com.alderex.data.remote.api.GroupApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.api.VipApi
import com.alderex.data.remote.model.CreateGroupRequest
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.ChangeFlows
import social.events.FriendEventFlow
import social.events.UserBlockFlows
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConversationListViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val backend = SocialBackend()
    /**
     * Parent of the DataStore's scope; stop() cancels it before closing the server.
     */
    private val storeJob = SupervisorJob()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun stop() {
        storeJob.cancel()
        backend.close()
    }

    @Test
    fun loadShowsTheServersConversationsAndTheirUnreadTotal() {
        val me = backend.User("13800000421")
        val friend = backend.User("13800000422")
        runBlocking {
            me.retrofit.create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(friend.userId, "hi"))
            val social = friend.retrofit.create(SocialApi::class.java)
            social.acceptFriendRequest(social.getFriendRequests(1, 20).body()!!.data!!.list.first().id)
        }
        // The friend starts a group with me: its conversation opens with the invitation notice.
        runBlocking { friend.retrofit.create(GroupApi::class.java).createGroup(CreateGroupRequest("周五酒局", listOf(me.userId), 0)) }
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + storeJob)) { File(folder.root, "t.preferences_pb") })
        // The session is saved before the socket and repository that read this TokenStore are
        // built.
        runBlocking { tokens.saveSession(me.token!!, "r", me.userId, null) }
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), tokens.dataStore, me.db.vipCacheDao(), Gson())
        // No connect() call is made on this socket in the test; it is passed only as a dependency
        // of the dispatcher.
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())
        val dispatcher = MessageDispatcher(socket, vip, me.db.profileCacheDao())
        val chats = ChatRepository(me.retrofit.create(MessageApi::class.java), me.retrofit.create(FileApi::class.java),
            me.retrofit.create(StatusApi::class.java), me.db.messageDao(), me.db.conversationDao(), me.db.cacheMetaDao(), dispatcher,
            tokens, NetworkMonitorImpl(context), SessionState())

        val vm = ConversationListViewModel(chats, silentGroups(), me.repository, MessageSyncManager(chats, tokens.dataStore), dispatcher,
            NetworkMonitorImpl(context), me.db.cacheMetaDao(), TokenEventBus(tokens), UserBlockFlows(), ChangeFlows(), FriendEventFlow())
        vm.loadConversations(true)
        // Polls until the list is non-empty and loading has ended.
        awaitMain { vm.uiState.value.conversations.isNotEmpty() && !vm.uiState.value.isLoading }
        // Exactly one conversation is expected, titled with the name given to createGroup.
        assertEquals(listOf("周五酒局"), vm.uiState.value.conversations.map { it.targetNickname })
        // Awaited on its own, so a total that lands after the list still passes. The value 1
        // matches the single invitation notice in the group conversation.
        awaitMain { vm.uiState.value.totalUnreadCount == 1 }
    }

    /**
     * Every method of this proxy returns null, including those inherited from Object. A call to a
     * method with a primitive return type would make the proxy throw a NullPointerException.
     */
    private fun silentGroups() = java.lang.reflect.Proxy.newProxyInstance(db.GroupRepository::class.java.classLoader,
        arrayOf(db.GroupRepository::class.java)) { _, _, _ -> null } as db.GroupRepository
}
