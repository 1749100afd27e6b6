/*
 * Builds a HomeViewModel from real repositories wired by hand over one SocialBackend user's
 * Retrofit client and database. It then checks that the bell counts one pending friend request and
 * saves that count in DataStore. The wiring runs TokenStore, then ProfileRepository and
 * WebSocketManager, then MessageDispatcher, then ChatRepository, then the view model, and each
 * part shares the same store. After the test the DataStore's job is cancelled before the backend
 * closes.
 */
package com.alderex.ui.home

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.chat.ChatRepository
import app.chat.ProfileRepository
import app.network.NetworkMonitorImpl
import app.storage.SessionState
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.FileApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.NotificationApi
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.api.VipApi
import com.alderex.data.remote.model.FriendRequestDTO
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * A server with per-user clients and databases, closed after each test.
     */
    private val backend = SocialBackend()
    /**
     * Parent of the DataStore's scope, cancelled in stop so its IO work ends with the test.
     */
    private val storeJob = SupervisorJob()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun stop() {
        storeJob.cancel()
        backend.close()
    }

    @Test
    fun bellShowsTheUnreadNotificationsAndKeepsTheCount() {
        val me = backend.User("13800000431")
        val friend = backend.User("13800000432")
        // The friend sends the request as themselves, so the app user has one pending request.
        runBlocking { friend.retrofit.create(SocialApi::class.java).sendFriendRequest(FriendRequestDTO(me.userId, "hi")) }
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + storeJob)) { File(folder.root, "t.preferences_pb") })
        // Saves the app user's token and id so the repositories act as that user.
        runBlocking { tokens.saveSession(me.token!!, "r", me.userId, null) }
        // The VIP repository over the same DataStore and the user's VIP cache; the dispatcher
        // below needs it.
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), tokens.dataStore, me.db.vipCacheDao(), Gson())
        // The socket manager is built but never connected here; the dispatcher is built over it.
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())
        val dispatcher = MessageDispatcher(socket, vip, me.db.profileCacheDao())
        // Chat repository over the user's message, conversation and cache-meta DAOs, with a fresh
        // SessionState.
        val chats = ChatRepository(me.retrofit.create(MessageApi::class.java), me.retrofit.create(FileApi::class.java),
            me.retrofit.create(StatusApi::class.java), me.db.messageDao(), me.db.conversationDao(), me.db.cacheMetaDao(), dispatcher,
            tokens, NetworkMonitorImpl(context), SessionState())

        val vm = HomeViewModel(chats, me.retrofit.create(NotificationApi::class.java), dispatcher, FriendEventFlow(), tokens.dataStore, UserBlockFlows())
        // awaitMain polls the main thread until the badge shows the single request.
        awaitMain { vm.pendingCount.value.badgeCount == 1 }
        // The count is saved after it is shown, off the main thread.
        awaitMain { runBlocking { tokens.dataStore.data.first()[HomeViewModel.CACHED_PENDING_COUNT_KEY] } != null }
        // The saved count equals the one shown.
        assertEquals(1, runBlocking { tokens.dataStore.data.first()[HomeViewModel.CACHED_PENDING_COUNT_KEY] })
    }
}
