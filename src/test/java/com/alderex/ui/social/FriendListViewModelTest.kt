/*
 * Checks that the friend list shows my friends and stays up to date. It loads the existing friend,
 * reloads after an ADDED event on the friend bus, and drops a blocked friend after refreshFriends.
 * The view model reads friends through my repository and groups through a proxy, listens on the
 * friend bus the test also emits into, and uses a message dispatcher over a socket manager. Each
 * step changes the backend first and only then signals the view model, so each reload sees the new
 * state.
 */
package com.alderex.ui.social

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.network.NetworkMonitorImpl
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import db.GroupRepository
import db.VipRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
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
import social.events.FriendAction
import social.events.FriendEvent
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FriendListViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        storeScope.cancel()
        backend.close()
    }

    @Test
    fun theListShowsMyFriendsAndReloadsWhenOneIsAdded() {
        val me = backend.User("13800000141")
        val other = backend.User("13800000142")
        runBlocking {
            other.repository.updateNickname(me.userId, "一起喝一杯").getOrThrow()
            me.repository.getUserProfile(me.repository.getPosts(1, 20).getOrThrow().first.single().id).getOrThrow()
        }
        val context: Context = ApplicationProvider.getApplicationContext()
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        runBlocking { tokens.saveSession(me.token!!, "r", me.userId, null) }
        // Every VIP call on this proxy returns null.
        val vip = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VipRepository::class.java)) { _, _, _ -> null } as VipRepository
        // The joined groups: none (a suspend member returning Result answers with the bare value).
        val groups = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GroupRepository::class.java)) { _, m, _ ->
            if (m.name.startsWith("clearAllCache")) emptyList<Any>() else null } as GroupRepository
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())
        // Kept in a variable because the test emits on this same bus later.
        val friendBus = FriendEventFlow()

        val vm = FriendListViewModel(me.repository, groups, MessageDispatcher(socket, vip, me.db.profileCacheDao()), tokens,
            NetworkMonitorImpl(context), friendBus, ChangeFlows(), UserBlockFlows())
        // The first load should list only other, who became a friend above.
        awaitMain { vm.uiState.value.friends.isNotEmpty() }
        assertEquals(listOf(other.userId), vm.uiState.value.friends.map { it.userId })
        assertEquals(null, vm.uiState.value.error)

        // A friend added elsewhere (the friend bus's ADDED) reloads the list.
        val third = backend.User("13800000143")
        // The friendship with third is completed before ADDED is emitted, so the reload the event
        // causes already finds third.
        runBlocking {
            third.repository.updateNickname(me.userId, "你好").getOrThrow()
            // Filtering by senderId picks third's item even if other items are still listed.
            val request = me.repository.getPosts(1, 20).getOrThrow().first.single { it.senderId == third.userId }
            me.repository.getUserProfile(request.id).getOrThrow()
            // The event is emitted from the test with third's id, in place of another part of the
            // app doing it.
            friendBus.flow.emit(FriendEvent(FriendAction.ADDED, third.userId))
        }
        // Two friends in the list shows that the event made it reload.
        awaitMain { vm.uiState.value.friends.size == 2 }
        assertEquals(setOf(other.userId, third.userId), vm.uiState.value.friends.map { it.userId }.toSet())

        // A friend I block is gone from the list once it reloads.
        runBlocking { me.repository.getFollowers(other.userId).getOrThrow() }
        // No event announces the block done just above, so the reload is requested directly.
        vm.refreshFriends()
        awaitMain { vm.uiState.value.friends.size == 1 }
        // Only third remains, because other was removed by the getFollowers call before the
        // refresh.
        assertEquals(listOf(third.userId), vm.uiState.value.friends.map { it.userId })
    }
}
