/*
 * Tests how MyStatusViewModel loads the user's statuses. Two statuses published through StatusApi
 * must land in separate permanent and temporary lists, and with the server closed the page must
 * still leave the loading state. viewModel() wires a status repository, a user repository and a
 * message dispatcher over the user's own database and a fresh token store for each call.
 */
package com.alderex.ui.mystatus

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.cache2.UserProfileCacheRepository
import app.chat.StatusRepository
import app.chat.UserRepository
import app.network.NetworkMonitorImpl
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.api.UserApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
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
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class MyStatusViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    /**
     * Wraps a string as a text/plain request body, the form publishStatus takes for each field.
     */
    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())

    @Test
    fun myStatusesLoadSplitIntoPermanentAndTemporary() {
        val me = backend.User("13800000601")
        val api = me.retrofit.create(StatusApi::class.java)
        runBlocking {
            // Only the last part differs between the two statuses; the assertions expect the
            // "true" one in permanentStatuses and the "false" one in temporaryStatuses.
            api.publishStatus(emptyList(), text("长期 酒单"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("true"))
            api.publishStatus(emptyList(), text("今晚 小酌"), text("31.2"), text("121.4"), text("外滩"), text("0"), text("false"))
        }
        val vm = viewModel(me)
        awaitMain { !vm.uiState.value.isLoading }
        assertEquals(listOf("长期 酒单"), vm.uiState.value.permanentStatuses.map { it.content })
        assertEquals(listOf("今晚 小酌"), vm.uiState.value.temporaryStatuses.map { it.content })
        assertEquals(null, vm.uiState.value.error)
    }

    @Test
    fun withoutANetworkThePageStopsLoading() {
        val me = backend.User("13800000602")
        // Closing the server before the view model exists means every request its first load makes
        // goes to a closed server.
        backend.server.close()

        val vm = viewModel(me)
        // The test passes once isLoading turns false; it asserts nothing about any error shown.
        awaitMain { !vm.uiState.value.isLoading }
    }

    /** The page's view model for [me], over the stand-in server. */
    private fun viewModel(me: SocialBackend.User): MyStatusViewModel {
        val context: Context = ApplicationProvider.getApplicationContext()
        val tokens = TokenStore(PreferenceDataStoreFactory.create { File(Files.createTempDirectory("tokens").toFile(), "t.preferences_pb") })
        // Every call on this proxy returns null, so the message dispatcher gets no VIP data from
        // it.
        val vip = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VipRepository::class.java)) { _, _, _ -> null } as VipRepository
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())
        val users = UserRepository(me.retrofit.create(UserApi::class.java), UserProfileCacheRepository(me.db),
            me.db.footprintDao(), me.db.profileViewerCacheDao(), tokens)
        return MyStatusViewModel(StatusRepository(me.retrofit.create(StatusApi::class.java), me.db.statusCacheDao(), me.db.cacheMetaDao(), NetworkMonitorImpl(context)),
            users, MessageDispatcher(socket, vip, me.db.profileCacheDao()), TokenEventBus(tokens))
    }
}
