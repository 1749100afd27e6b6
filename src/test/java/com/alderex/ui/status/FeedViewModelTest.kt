package com.alderex.ui.status

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.chat.StatusRepository
import app.network.NetworkMonitorImpl
import app.payment.WechatShareManager
import app.storage.SettingsStore
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.FavoriteApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.ui.party.befriend
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import db.ImRepository
import db.VipRepository
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.ChangeFlows
import social.events.FriendLevelFlow
import social.events.FriendLevelUpdateFlow
import social.events.FriendListFlows
import social.events.FriendStatusFlow
import social.events.UserBlockFlows
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {
    /**
     * stop closes it after each test.
     */
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    /**
     * Text parts for the multipart publishStatus call.
     */
    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())

    /**
     * Every call on the proxy returns null, whatever the method.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** The feed's view model as the app builds it, for [me], against the stand-in. */
    private fun feedViewModel(me: SocialBackend.User): FeedViewModel {
        val context: Context = ApplicationProvider.getApplicationContext()
        // A new directory per call, so two view models never share store files.
        val dir = Files.createTempDirectory("feed").toFile()
        // No scope is given, so the factory creates its own IO scope, which nothing here cancels.
        val tokens = TokenStore(PreferenceDataStoreFactory.create { File(dir, "t.preferences_pb") })
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())
        val vip = nothing<VipRepository>()
        // The same monitor instance goes to both the repository and the view model.
        val online = NetworkMonitorImpl(context)

        return FeedViewModel(StatusRepository(me.retrofit.create(StatusApi::class.java), me.db.statusCacheDao(), me.db.cacheMetaDao(), online),
            MessageDispatcher(socket, vip, me.db.profileCacheDao()), online, me.db.cacheMetaDao(), tokens,
            me.retrofit.create(FavoriteApi::class.java), FriendStatusFlow(), FriendLevelUpdateFlow(), FriendLevelFlow(), TokenEventBus(tokens),
            nothing<ImRepository>(), vip, FriendListFlows(), ChangeFlows(),
            WechatShareManager(context, SettingsStore(PreferenceDataStoreFactory.create { File(dir, "s.preferences_pb") })), UserBlockFlows(),
            me.retrofit.create(com.alderex.data.remote.api.ReportApi::class.java))
    }

    @Test
    fun theFeedListsAFriendsStatus() {
        val friend = backend.User("13800000611")
        val me = backend.User("13800000612")
        // Both users are made friends before the friend publishes.
        befriend(friend, me)
        // The server's id for the new status, which the feed entry must carry.
        val statusId = runBlocking {
            friend.retrofit.create(StatusApi::class.java)
                .publishStatus(emptyList(), text("精酿 走起"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
                .body()!!.data!!.statusId
        }
        val vm = feedViewModel(me)
        // The wait needs both loading to be over and something to be listed.
        awaitMain { !vm.feedState.value.isLoading && vm.feedState.value.statuses.isNotEmpty() }
        val status = vm.feedState.value.statuses.single()
        assertEquals(listOf(statusId, friend.userId, "精酿 走起"), listOf(status.id, status.userId, status.content))
    }

    @Test
    fun theFeedPagesByTwentyOnlyForTheShownTopicAndStopsWhenTheServerHasNoMore() {
        val friend = backend.User("13800000613")
        val me = backend.User("13800000614")
        befriend(friend, me)
        // Statuses 1 to 21 are published in order, so the newest, number 21, is expected first in
        // the feed.
        val api = friend.retrofit.create(StatusApi::class.java)
        (1..21).forEach { n ->
            runBlocking { api.publishStatus(emptyList(), text("第${n}杯"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true")) }
        }
        val vm = feedViewModel(me)
        awaitMain { !vm.feedState.value.isLoading && vm.feedState.value.statuses.isNotEmpty() }
        // The first page holds 20 of the 21 statuses.
        assertEquals(20, vm.feedState.value.statuses.size)
        // Another topic's request for more is ignored.
        vm.loadMore("nearby")
        // The ignored request must not even switch isLoadingMore on.
        assertEquals(false, vm.feedState.value.isLoadingMore)
        vm.loadMore(vm.feedState.value.topic)
        // page reaches 2 only once the second page, holding the single oldest status, has been
        // merged.
        awaitMain { !vm.feedState.value.isLoadingMore && vm.feedState.value.page == 2 }
        // The second page goes below the first; the server has no more, so paging stops there.
        assertEquals((21 downTo 1).map { "第${it}杯" }, vm.feedState.value.statuses.map { it.content })
        // The second page held one status, and the server reports there is no more.
        assertEquals(false, vm.feedState.value.hasMore)
        vm.loadMore(vm.feedState.value.topic)
        // With hasMore false, loadMore changes nothing: no loading flag, and page stays at 2.
        assertEquals(listOf(false, 2), listOf(vm.feedState.value.isLoadingMore, vm.feedState.value.page))
    }
}
