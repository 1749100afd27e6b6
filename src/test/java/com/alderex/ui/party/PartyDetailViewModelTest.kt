/*
 * Exercises PartyDetailViewModel against the party server from the host's and the guests' sides.
 * It covers loading the detail and invitable friends, joining and leaving, the host's status
 * changes, and accepting, declining and nudging invitations. It also covers the action flags for
 * each party state, a full party and a refused invite. detailViewModel() builds each view model
 * with its own token and settings stores, null-returning proxies for the group and VIP
 * repositories, and a message dispatcher. Results are read back through fresh party repository
 * calls or new view models, after awaitMain sees the detail loaded.
 */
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
import app.party.ui.AcceptPartyInvitationJob
import app.party.ui.DeclineInviteCoroutine
import app.party.ui.InvitationReminderAction
import app.party.ui.PartyDetailLoader4
import app.party.ui.PartyJoinCoroutine
import app.party.ui.RefreshPartyDetail
import app.party.ui.leaveParty
import app.party.ui.sendInvitesCoroutine
import com.alderex.data.remote.api.AuthApi
import com.alderex.data.remote.model.FriendForInviteInfo
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import db.GroupRepository
import db.VipRepository
import events.DetailMessage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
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
        val vm = detailViewModel(host, partyId)
        awaitMain { !vm.detailStateFlow.value.isLoading && vm.detailStateFlow.value.partyDetail != null }
        assertEquals("周五小酌", vm.detailStateFlow.value.partyDetail!!.title)
        assertEquals(true, vm.detailStateFlow.value.isOwner)

        // refresh() is followed by a wait on formStateFlow, the separate state that holds the
        // friends the host may invite.
        vm.refresh()
        awaitMain { !vm.formStateFlow.value.isLoading && vm.formStateFlow.value.friends.isNotEmpty() }
        // Friends are cast to FriendForInviteInfo to read userId.
        assertEquals(listOf(friend.userId), vm.formStateFlow.value.friends.map { (it as FriendForInviteInfo).userId })
        assertEquals(null, vm.formStateFlow.value.errorMessage)
    }

    @Test
    fun aFriendJoinsAndLeavesThenTheHostStartsAndEndsTheParty() {
        val host = backend.User("13800000283")
        val guest = backend.User("13800000284")
        befriend(host, guest)
        val partyId = runBlocking {
            host.parties().createParty("周日早酒", null, "2030-01-03T10:00:00", 6, 0, null, null, "茶楼", null, null).getOrThrow()
        }
        val vm = detailViewModel(guest, partyId)
        awaitMain { vm.detailStateFlow.value.partyDetail != null }
        runBlocking { PartyJoinCoroutine(vm).join() }
        // The host counts as one participant, so the guest's join makes 2; leaving brings the
        // count back to 1.
        assertEquals(2, runBlocking { host.parties().getPartyDetail(partyId).getOrThrow()!!.participants.size })
        runBlocking { vm.leaveParty() }
        assertEquals(1, runBlocking { host.parties().getPartyDetail(partyId).getOrThrow()!!.participants.size })

        val hostVm = detailViewModel(host, partyId)
        awaitMain { hostVm.detailStateFlow.value.partyDetail != null }
        // These two calls on the host's view model are checked only through the server's status
        // field, which the assertions expect to read 1 after the first call and 2 after the
        // second.
        runBlocking { PartyDetailLoader4(hostVm)() }
        assertEquals(1, runBlocking { host.parties().getPartyDetail(partyId).getOrThrow()!!.status })
        runBlocking { RefreshPartyDetail(hostVm)() }
        // The pair also requires the refresh to leave no error in the detail state.
        assertEquals(null to 2, hostVm.detailStateFlow.value.error to runBlocking { host.parties().getPartyDetail(partyId).getOrThrow()!!.status })
    }

    @Test
    fun invitedFriendsAcceptOrDeclineFromTheDetailAndTheHostNudges() {
        val host = backend.User("13800000285")
        val yes = backend.User("13800000286")
        val no = backend.User("13800000287")
        val late = backend.User("13800000288")
        // All three guests become friends of the host before the party invites them.
        listOf(yes, no, late).forEach { befriend(host, it) }
        val partyId = runBlocking {
            host.parties().createParty("周二夜宵", null, "2030-01-04T22:00:00", 6, 0, null, null, "大排档", null, listOf(yes.userId, no.userId, late.userId)).getOrThrow()
        }
        // Each user must hold exactly one invitation from getRankings; single() throws otherwise.
        fun invitationOf(user: SocialBackend.User) = runBlocking { user.parties().getRankings(1, 50).getOrThrow().first.single().id }

        val yesVm = detailViewModel(yes, partyId)
        awaitMain { yesVm.detailStateFlow.value.partyDetail != null }
        runBlocking { AcceptPartyInvitationJob(yesVm, invitationOf(yes)).run() }
        val noVm = detailViewModel(no, partyId)
        awaitMain { noVm.detailStateFlow.value.partyDetail != null }
        // The runBlocking scope is passed in, and runBlocking returns only after coroutines
        // launched in that scope finish, so the decline is done before the assertions.
        runBlocking { DeclineInviteCoroutine(noVm, invitationOf(no)).invoke(this) }
        // Both lists are sorted so order does not matter: only the host and the accepting guest
        // are in, not the decliner.
        assertEquals(listOf(host.userId, yes.userId).sorted(), runBlocking { host.parties().getPartyDetail(partyId).getOrThrow()!!.participants.map { it.userId }.sorted() })
        // The decliner's invitation list is empty afterwards.
        assertEquals(0, runBlocking { no.parties().getRankings(1, 50).getOrThrow().first.size })

        val hostVm = detailViewModel(host, partyId)
        awaitMain { hostVm.detailStateFlow.value.partyDetail != null }
        // late has neither accepted nor declined, and the reminder must put exactly late's id into
        // nudgedInviteeIds.
        runBlocking { InvitationReminderAction(hostVm, partyId, late.userId) }
        assertEquals(listOf(late.userId), hostVm.detailStateFlow.value.nudgedInviteeIds.toList())
    }

    @Test
    fun eachPartyStateAllowsItsActions() {
        val host = backend.User("13800000289")
        val guest = backend.User("13800000290")
        val partyId = runBlocking {
            host.parties().createParty("周四小聚", null, "2030-01-05T20:00:00", 6, 0, null, null, "酒馆", null, null).getOrThrow()
        }
        // Builds a new view model per call, so the flags reflect the server's current party state.
        // It returns the names of the true flags in a fixed order: join, leave, manage, end.
        fun allowed(user: SocialBackend.User): List<String> {
            val vm = detailViewModel(user, partyId)
            awaitMain { vm.detailStateFlow.value.partyDetail != null }
            val state = vm.detailStateFlow.value
            return listOfNotNull("join".takeIf { state.canJoin }, "leave".takeIf { state.canLeave }, "manage".takeIf { state.canManage }, "end".takeIf { state.canEnd })
        }
        // Expected flags step by step: before anyone joins, host manage and guest join; after the
        // guest joins, guest leave; after start, host end and guest nothing; after end, nothing
        // for either.
        assertEquals(listOf("manage") to listOf("join"), allowed(host) to allowed(guest))
        runBlocking { guest.parties().joinParty(partyId).getOrThrow() }
        assertEquals(listOf("leave"), allowed(guest))
        runBlocking { host.parties().startParty(partyId).getOrThrow() }
        assertEquals(listOf("end") to emptyList<String>(), allowed(host) to allowed(guest))
        runBlocking { host.parties().endParty(partyId).getOrThrow() }
        assertEquals(emptyList<String>() to emptyList<String>(), allowed(host) to allowed(guest))
    }

    @Test
    fun aFullPartyTakesNoMoreGuests() {
        val host = backend.User("13800000291")
        val first = backend.User("13800000292")
        val late = backend.User("13800000293")
        val partyId = runBlocking {
            // With 2 as the fourth argument, the host plus first already fill the party, as the
            // canJoin and join checks below expect.
            host.parties().createParty("两人对酌", null, "2030-01-06T20:00:00", 2, 0, null, null, "酒馆", null, null).getOrThrow()
        }
        runBlocking { first.parties().joinParty(partyId).getOrThrow() }
        val vm = detailViewModel(late, partyId)
        awaitMain { vm.detailStateFlow.value.partyDetail != null }
        assertEquals(false, vm.detailStateFlow.value.canJoin)
        // The refused join comes back as a failed Result whose exception message is the server's
        // text.
        assertEquals("酒局人数已满", runBlocking { late.parties().joinParty(partyId).exceptionOrNull()?.message })
    }

    @Test
    fun anInviteTheServerRefusesIsNotReportedAsSent() {
        val host = backend.User("13800000294")
        val friend = backend.User("13800000295")
        befriend(host, friend)
        val partyId = runBlocking {
            host.parties().createParty("周六烧烤", null, "2030-01-07T19:00:00", 6, 0, null, null, "江边", null, null).getOrThrow()
        }
        // friend joins first, so the later invite goes to someone already in the party.
        runBlocking { friend.parties().joinParty(partyId).getOrThrow() }
        val vm = detailViewModel(host, partyId)
        awaitMain { vm.detailStateFlow.value.partyDetail != null }
        val message = runBlocking {
            // UNDISPATCHED starts collecting events before sendInvitesCoroutine runs, so an event
            // emitted during the send cannot be missed by a collector that starts too late.
            val first = async(start = CoroutineStart.UNDISPATCHED) { vm.events.first() }
            sendInvitesCoroutine(vm, setOf(friend.userId))
            first.await()
        }
        // The first event must be the server's refusal text, not a report that the invite was
        // sent.
        assertEquals(DetailMessage("对方已在酒局中"), message)
    }

    /** The party's detail view model for [user], built with the factory's arguments over the stand-in server. */
    private fun detailViewModel(user: SocialBackend.User, partyId: Long): PartyDetailViewModel {
        val context: Context = ApplicationProvider.getApplicationContext()
        // One temporary directory per view model holds both DataStore files, so no two stores in
        // the process share a file.
        val temp = Files.createTempDirectory("party-detail").toFile()
        val tokens = TokenStore(PreferenceDataStoreFactory.create { File(temp, "t.preferences_pb") })
        // Every call on these proxies returns null, so the tests use no group or VIP data.
        val vip = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VipRepository::class.java)) { _, _, _ -> null } as VipRepository
        val groups = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GroupRepository::class.java)) { _, _, _ -> null } as GroupRepository
        val socket = WebSocketManager(tokens, user.retrofit.create(AuthApi::class.java), DeviceInfo(context), user.db.pendingMessagesDao(), OkHttpClient())
        val share = WechatShareManager(context, SettingsStore(PreferenceDataStoreFactory.create { File(temp, "s.preferences_pb") }))
        return PartyDetailViewModel(user.parties(), groups, tokens, MessageDispatcher(socket, vip, user.db.profileCacheDao()),
            TokenEventBus(tokens), share, context, SavedStateHandle(mapOf("partyId" to partyId)))
    }
}
