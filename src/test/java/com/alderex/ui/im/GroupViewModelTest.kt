/*
 * Covers the group view model against SocialBackend: it lists a created group, loads its detail,
 * and refuses to let the owner leave. A GroupRepositoryImpl talks to the server, while
 * VipRepository and ImRepository are reflection proxies from silent(). viewModelOf() saves the
 * session and wires the socket and dispatcher for the view model. Events are collected by an
 * unconfined collector started before the action. The server's own group detail is read back to
 * confirm the outcome.
 */
package com.alderex.ui.im

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache.DeviceInfo
import app.chat.GroupRepositoryImpl
import app.chat2.LeaveGroupCoroutine
import app.chat2.ShowError2
import app.network.NetworkMonitorImpl
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.WebSocketManager
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.api.GroupApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import db.ImRepository
import db.VipRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GroupViewModelTest {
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

    /** An interface the view model only holds (or whose flows stay silent here). */
    private inline fun <reified T> silent(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        when {
            // hashCode must return a primitive int, and a null there would throw, so it answers 0.
            m.name == "hashCode" -> 0
            // Only methods whose declared return type is exactly SharedFlow get a fresh
            // MutableSharedFlow that never emits. A method declared to return StateFlow or any
            // other type gets null.
            m.returnType == SharedFlow::class.java -> MutableSharedFlow<Int>()
            else -> null
        }
    } as T

    private fun groupsOf(me: SocialBackend.User) = GroupRepositoryImpl(me.retrofit.create(GroupApi::class.java), me.db.conversationDao(),
        me.db.groupCacheDao(), me.db.groupMemberCacheDao(), NetworkMonitorImpl(context), context)

    /** The view model as the app builds it, signed in as [me]. */
    private fun viewModelOf(me: SocialBackend.User, groups: GroupRepositoryImpl): GroupViewModel {
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + storeJob)) { File(folder.root, "t.preferences_pb") })
        // The session is saved before the socket and view model read this TokenStore.
        runBlocking { tokens.saveSession(me.token!!, "r", me.userId, null) }
        val vip = silent<VipRepository>()
        val socket = WebSocketManager(tokens, me.retrofit.create(AuthApi::class.java), DeviceInfo(context), me.db.pendingMessagesDao(), OkHttpClient())
        return GroupViewModel(groups, me.repository, tokens, silent<ImRepository>(), NetworkMonitorImpl(context), me.db.conversationDao(),
            vip, TokenEventBus(tokens), null, MessageDispatcher(socket, vip, me.db.profileCacheDao()), context)
    }

    @Test
    fun anOwnerWhoLeavesIsRefusedAndStaysInTheGroup() {
        val me = backend.User("13800000402")
        val groups = groupsOf(me)
        // saveMemberList is called with a name, no members and 0, and returns the created group.
        // getOrThrow fails the test if the call did not succeed.
        val created = runBlocking { groups.saveMemberList("留守局", emptyList<Long>(), 0).getOrThrow() }
        val vm = viewModelOf(me, groups)
        val events = mutableListOf<Any?>()
        // Collection is unconfined and starts before the leave, so an event emitted during it is
        // captured.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { events += it } }

        var left = false
        // runBlocking waits for LeaveGroupCoroutine to finish. The lambda records whether the
        // leave callback ran, and the test expects that it did not.
        runBlocking { LeaveGroupCoroutine(vm, created.id) { left = true } }
        collector.cancel()
        assertEquals(false, left)
        // single() requires exactly one event, and it must be a ShowError2 carrying this refusal
        // text.
        assertEquals("群主不能退出群聊，请先解散群聊", (events.single() as ShowError2).message)
        // Confirms on the server that the owner is still the group's only member.
        assertEquals(listOf(me.userId), runBlocking { groups.groupApi.getGroupDetail(created.id).data!! }.members.map { it.userId })
    }

    @Test
    fun createdGroupIsListedAndItsDetailLoadsWithTheOwnerAsMember() {
        val me = backend.User("13800000401")
        val groups = groupsOf(me)
        val created = runBlocking { groups.saveMemberList("周五酒局", emptyList<Long>(), 0).getOrThrow() }

        val vm = viewModelOf(me, groups)
        // Waits for both the group list and currentUserId, which is 0 until the signed-in user's
        // id is known.
        awaitMain { vm.uiStateFlow.value.groups.isNotEmpty() && vm.uiStateFlow.value.currentUserId != 0L }
        assertEquals(listOf(created.id to "周五酒局"), vm.uiStateFlow.value.groups.map { it.id to it.name })
        assertEquals(me.userId, vm.uiStateFlow.value.currentUserId)

        // The detail load is started explicitly, after the list has arrived.
        vm.loadGroup(created.id)
        awaitMain { vm.uiStateFlow.value.groupDetail != null && !vm.uiStateFlow.value.isLoadingDetail }
        val detail = vm.uiStateFlow.value.groupDetail!!
        assertEquals(listOf(me.userId), detail.members.map { it.userId })
        // The detail is expected from the server, not from the local cache.
        assertEquals(false, detail.isFromCache)
        // The conversation of the new group is stored locally.
        assertEquals("周五酒局", (runBlocking { me.db.conversationDao().getConversationById("group_${created.id}") } as ConversationEntity?)?.targetNickname)
    }
}
