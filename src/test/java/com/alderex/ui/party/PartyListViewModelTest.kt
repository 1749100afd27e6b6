/*
 * Drives PartyListViewModel against a SocialBackend. Another user's party must appear on the
 * public tab with no error. A search keyword must narrow the list, and an empty keyword must bring
 * back every party on the tab. Each view model is built by viewModel, which wires a token store, a
 * WebSocketManager and a MessageDispatcher to the viewing user's own retrofit and database.
 */
package com.alderex.ui.party

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import db.VipRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.UserBlockFlows
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class PartyListViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun thePublicTabListsAnotherUsersParty() {
        val host = backend.User("13800000261")
        val me = backend.User("13800000262")
        val partyId = runBlocking {
            host.parties().createParty("周五小酌", null, "2030-01-01T20:00:00", 6, 0, null, null, "老地方", null, null).getOrThrow()
        }
        val vm = viewModel(me)
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.parties.isNotEmpty() }
        assertEquals(listOf(partyId), vm.uiState.value.parties.map { it.id })
        assertEquals(null, vm.uiState.value.error)
    }

    @Test
    fun aClearedSearchListsTheTabsPartiesAgain() {
        val host = backend.User("13800000263")
        val me = backend.User("13800000264")
        // The two parties differ only in the eighth argument, the place text, so only the search
        // can tell them apart; destructuring keeps their ids in creation order.
        val (bar, river) = runBlocking {
            listOf("老地方", "滨江路").map { host.parties().createParty("小酌", null, "2030-01-01T20:00:00", 6, 0, null, null, it, null, null).getOrThrow() }
        }
        val vm = viewModel(me)
        awaitMain { vm.uiState.value.parties.size == 2 }
        // '滨江' occurs only in the second place name ('滨江路'), so the filtered list must hold river
        // alone.
        vm.updateSearchQuery("滨江")
        awaitMain { vm.uiState.value.parties.map { it.id } == listOf(river) }
        vm.updateSearchQuery("")
        // The restored list is compared as a set because its order is not checked. Loading must
        // also have ended, so searchKeyword is read from a settled state.
        awaitMain { vm.uiState.value.parties.map { it.id }.toSet() == setOf(bar, river) && !vm.uiState.value.isLoading }
        assertEquals("", vm.uiState.value.searchKeyword)
    }

    private fun viewModel(me: SocialBackend.User): PartyListViewModel {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Each call gets a new temporary directory for its DataStore file, so token state is never
        // shared between view models.
        val tokens = TokenStore(PreferenceDataStoreFactory.create { File(Files.createTempDirectory("tokens").toFile(), "t.preferences_pb") })
        // A dynamic proxy stands in for VipRepository and answers every call with null, so the
        // dispatcher can be built without a real VIP source.
        val vip = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VipRepository::class.java)) { _, _, _ -> null } as VipRepository
        // The socket manager is built from the same user's retrofit and database as the view
        // model, so it talks to the same backend.
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())
        return PartyListViewModel(me.parties(), TokenEventBus(tokens), MessageDispatcher(socket, vip, me.db.profileCacheDao()), UserBlockFlows())
    }
}
