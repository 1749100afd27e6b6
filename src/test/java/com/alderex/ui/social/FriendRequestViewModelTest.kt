package com.alderex.ui.social

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.network.NetworkMonitorImpl
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import chat.SocialRepositoryImpl
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.NotificationApi
import com.alderex.data.remote.api.SocialApi
import db.PartyRepository
import db.SocialRepository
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
import org.robolectric.Shadows.shadowOf
import social.events.FriendEventFlow
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class FriendRequestViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Shared by both users in a test; stop closes its server and every Room database it opened.
     */
    private val backend = SocialBackend()
    /**
     * Runs the session DataStore's work off the main thread; stop cancels it before the backend
     * closes.
     */
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        storeScope.cancel()
        backend.close()
    }

    @Test
    fun aReceivedRequestIsListedAndCountedAsPending() {
        val me = backend.User("13800000121")
        val other = backend.User("13800000122")
        // The other user's updateNickname call with my id is what this test relies on for a
        // pending request from them; getOrThrow fails the test right here if the call returned a
        // failure.
        runBlocking { other.repository.updateNickname(me.userId, "一起喝一杯").getOrThrow() }
        val vm = viewModel(me)
        // The view model loads in viewModelScope on the main looper, so that looper has to be
        // idled until both the list and the count have arrived, since either can land first.
        awaitMain { vm.uiStateFlow.value.requests.isNotEmpty() && vm.uiStateFlow.value.pendingCount > 0 }
        assertEquals(listOf(other.userId), vm.uiStateFlow.value.requests.map { it.senderId })
        assertEquals(1, vm.uiStateFlow.value.pendingCount)
    }

    @Test
    fun anOlderRefreshAnsweredLastLeavesTheNewerList() {
        val me = backend.User("13800000123")
        val other = backend.User("13800000124")
        // The start's read of the requests (none yet) is answered only after a later refresh's.
        val answered = CountDownLatch(1)
        val release = CountDownLatch(1)
        // getAndSet(false) holds only the first call to the requests path; every later call goes
        // straight through.
        val first = AtomicBoolean(true)
        val http = (me.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val held = chain.request().url.encodedPath.endsWith("friends/requests") && first.getAndSet(false)
            // The response is fetched first and only then held, so it carries the empty list the
            // server had at that moment; the calling thread waits up to ten seconds for release
            // before handing it back.
            chain.proceed(chain.request()).also { if (held) { answered.countDown(); release.await(10, TimeUnit.SECONDS) } }
        }.build()
        // A second repository over my own Room DAOs but built on the holding client, so only the
        // view model built on it sees the delay.
        val repository = SocialRepositoryImpl(me.retrofit.newBuilder().client(http).build().create(SocialApi::class.java),
            me.db.conversationMessageDao(), me.db.friendRequestDao(), me.db.blacklistCacheDao(), NetworkMonitorImpl(ApplicationProvider.getApplicationContext()))
        val vm = viewModel(me, repository)
        // check fails the test if the start's read never reached the interceptor within ten
        // seconds.
        check(answered.await(10, TimeUnit.SECONDS))
        runBlocking { other.repository.updateNickname(me.userId, "一起喝一杯").getOrThrow() }
        // This refresh is not held, so it answers with the new request while the older read is
        // still waiting.
        vm.refreshRequests(showSkeleton = false)
        awaitMain { vm.uiStateFlow.value.requests.isNotEmpty() }
        // Releases the stale empty answer; the looper then gets about a second (50 passes of 20
        // ms) to deliver it.
        release.countDown()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The newer list must still be there after the older answer has arrived last.
        assertEquals(listOf(other.userId), vm.uiStateFlow.value.requests.map { it.senderId })
    }

    /**
     * Builds the view model for me with app classes where the test needs them and reflective
     * proxies elsewhere; repository defaults to my own, and the second test passes the one built
     * on the holding client.
     */
    private fun viewModel(me: SocialBackend.User, repository: SocialRepository = me.repository): FriendRequestViewModel {
        val context: Context = ApplicationProvider.getApplicationContext()
        // The file lives in this test's own temporary folder, so no two tests share a session
        // store.
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        // Every call on this proxy returns null, whatever the method.
        val vip = Proxy.newProxyInstance(VipRepository::class.java.classLoader, arrayOf(VipRepository::class.java)) { _, _, _ -> null } as VipRepository
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())

        // No party invitations here: the party part's repository answers none.
        val parties = Proxy.newProxyInstance(PartyRepository::class.java.classLoader, arrayOf(PartyRepository::class.java)) { _, m, _ ->
            when (m.name.substringBefore('-')) {
                "syncParty" -> mapOf("count" to 0)
                "getRankings" -> Pair(emptyList<Any>(), false)
                else -> null
            }
        } as PartyRepository
        // The dispatcher's WebSocketManager uses my auth API but a plain OkHttpClient without the
        // bearer interceptor.
        return FriendRequestViewModel(repository, parties,
            me.retrofit.create(NotificationApi::class.java), me.db.notificationCacheDao(), me.db.friendRequestDao(), FriendEventFlow(),
            TokenEventBus(tokens), MessageDispatcher(socket, vip, me.db.profileCacheDao()))
    }
}
