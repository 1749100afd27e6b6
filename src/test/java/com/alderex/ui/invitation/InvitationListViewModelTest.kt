/*
 * Checks that the invitation list view model loads received invitations as soon as it is created,
 * and loads sent ones when tab 1 is selected. Each user publishes a status, and the other user
 * creates an invitation on it through InvitationRepositoryImpl. The first user therefore has one
 * received and one sent invitation. The view model gets that user's invitation repository, a
 * dispatcher over a socket on which connect() is never called here, and a token bus for the saved
 * session.
 */
package com.alderex.ui.invitation

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.chat.InvitationRepositoryImpl
import app.chat.ProfileRepository
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.InvitationApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.api.VipApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.UserBlockFlows
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InvitationListViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val backend = SocialBackend()
    private val storeJob = SupervisorJob()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun stop() {
        storeJob.cancel()
        backend.close()
    }

    /**
     * Wraps a value as a plain-text request body, the form publishStatus takes for each field.
     */
    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())

    private fun invitations(user: SocialBackend.User) =
        InvitationRepositoryImpl(user.retrofit.create(InvitationApi::class.java), user.db.invitationCacheDao(), user.db.cacheMetaDao())

    @Test
    fun receivedInvitationsLoadOnOpeningAndTheSentTabLoadsWhenSelected() {
        val me = backend.User("13800000501")
        val friend = backend.User("13800000502")
        // Publishes a status for user and returns its statusId; body()!! and data!! fail the test
        // if the server answered without them.
        fun publish(user: SocialBackend.User) = runBlocking {
            user.retrofit.create(StatusApi::class.java).publishStatus(emptyList(), text("今晚喝一杯"), text("31.2"), text("121.4"),
                text("外滩"), text("0"), text("true")).body()!!.data!!.statusId
        }
        // The friend invites me on me's status, giving me one received invitation. The next line
        // does the reverse and gives me one sent invitation.
        runBlocking { invitations(friend).createInvitation(publish(me), me.userId, 0, "走一杯").getOrThrow() }
        runBlocking { invitations(me).createInvitation(publish(friend), friend.userId, 0, "好呀").getOrThrow() }

        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + storeJob)) { File(folder.root, "t.preferences_pb") }
        val tokens = TokenStore(store)
        runBlocking { tokens.saveSession(me.token!!, "r", me.userId, null) }
        // Shares the same DataStore as the TokenStore, so it sees the saved session.
        val vip = ProfileRepository(me.retrofit.create(VipApi::class.java), store, me.db.vipCacheDao(), Gson())
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())
        val vm = InvitationListViewModel(invitations(me), MessageDispatcher(socket, vip, me.db.profileCacheDao()), TokenEventBus(tokens), UserBlockFlows())

        // No load call is made: the received tab is expected to fill as the view model is created.
        awaitMain { vm.uiState.value.receivedInvitations.isNotEmpty() && !vm.uiState.value.isLoading }
        assertEquals(listOf(friend.userId to "走一杯"), vm.uiState.value.receivedInvitations.map { it.inviterId to it.message })

        // Selecting tab 1 is what triggers the sent invitations to load.
        vm.selectTab(1)
        awaitMain { vm.uiState.value.sentInvitations.isNotEmpty() && !vm.uiState.value.isLoading }
        // Sent invitations are matched by invitee, the friend, and the message given by me.
        assertEquals(listOf(friend.userId to "好呀"), vm.uiState.value.sentInvitations.map { it.inviteeId to it.message })
    }
}
