/*
 * Checks that MyPartyViewModel's pending tab lists a party invitation sent by a friend. The host
 * creates a party that invites me. The view model is then built over me's party repository, a
 * message dispatcher with its own WebSocket manager, and proxies for the invitation and VIP
 * repositories. The test waits until the pending list fills.
 */
package com.alderex.ui.myparty

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import com.alderex.ui.party.befriend
import com.alderex.ui.party.parties
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import db.InvitationRepository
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
class MyPartyViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun thePendingTabListsTheInvitationAFriendSentMe() {
        val host = backend.User("13800000271")
        val me = backend.User("13800000272")
        befriend(host, me)
        val partyId = runBlocking {
            host.parties().createParty("周五小酌", null, "2030-01-01T20:00:00", 6, 0, null, null, "老地方", null, listOf(me.userId)).getOrThrow()
        }
        val context: Context = ApplicationProvider.getApplicationContext()
        // The DataStore file sits in a fresh temporary directory, so no other store in the process
        // opens the same file.
        val tokens = TokenStore(PreferenceDataStoreFactory.create { File(Files.createTempDirectory("tokens").toFile(), "t.preferences_pb") })
        // Every call on these proxies returns null (a method with a primitive return type would
        // throw instead), so neither repository supplies data to the test.
        val vip = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VipRepository::class.java)) { _, _, _ -> null } as VipRepository
        val invitations = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InvitationRepository::class.java)) { _, _, _ -> null } as InvitationRepository
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())

        val vm = MyPartyViewModel(me.parties(), invitations, MessageDispatcher(socket, vip, me.db.profileCacheDao()), TokenEventBus(tokens))
        awaitMain { !vm.uiStateFlow.value.isLoading && vm.uiStateFlow.value.pendingInvitations.isNotEmpty() }
        // Pending invitations are matched by partyId, the id that createParty returned.
        assertEquals(listOf(partyId), vm.uiStateFlow.value.pendingInvitations.map { it.partyId })
        assertEquals(null, vm.uiStateFlow.value.error)
    }
}
