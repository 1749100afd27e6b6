package com.alderex.ui.party

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.payment.WechatShareManager
import app.storage.SettingsStore
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.model.FriendForInviteInfo
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import db.GroupRepository
import db.VipRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class PartyDetailViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theHostSeesThePartyAndAFriendToInvite() {
        val host = backend.User("13800000281")
        val friend = backend.User("13800000282")
        befriend(host, friend)
        val partyId = runBlocking {
            host.parties().createParty("周五小酌", null, "2030-01-01T20:00:00", 6, 0, null, null, "老地方", null, null).getOrThrow()
        }
        val context: Context = ApplicationProvider.getApplicationContext()
        val temp = Files.createTempDirectory("party-detail").toFile()
        val tokens = TokenStore(PreferenceDataStoreFactory.create { File(temp, "t.preferences_pb") })
        val vip = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VipRepository::class.java)) { _, _, _ -> null } as VipRepository
        val groups = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GroupRepository::class.java)) { _, _, _ -> null } as GroupRepository
        val socket = WebSocketManager(tokens, host.retrofit.create(AuthApi::class.java), DeviceInfo(context), host.db.pendingMessagesDao(), OkHttpClient())
        val share = WechatShareManager(context, SettingsStore(PreferenceDataStoreFactory.create { File(temp, "s.preferences_pb") }))

        val vm = PartyDetailViewModel(host.parties(), groups, tokens, MessageDispatcher(socket, vip, host.db.profileCacheDao()),
            TokenEventBus(tokens), share, context, SavedStateHandle(mapOf("partyId" to partyId)))
        awaitMain { !vm.detailStateFlow.value.isLoading && vm.detailStateFlow.value.partyDetail != null }
        assertEquals("周五小酌", vm.detailStateFlow.value.partyDetail!!.title)
        assertEquals(true, vm.detailStateFlow.value.isOwner)

        vm.refresh()
        awaitMain { !vm.formStateFlow.value.isLoading && vm.formStateFlow.value.friends.isNotEmpty() }
        assertEquals(listOf(friend.userId), vm.formStateFlow.value.friends.map { (it as FriendForInviteInfo).userId })
        assertEquals(null, vm.formStateFlow.value.errorMessage)
    }
}
