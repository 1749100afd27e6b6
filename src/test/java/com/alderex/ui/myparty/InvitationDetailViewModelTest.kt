/*
 * Drives InvitationDetailViewModel through loading a party invitation, replying to it and
 * declining it, for a guest invited by a friend. The invitation id is read from the guest's party
 * repository. It is passed in through SavedStateHandle together with the type "party".
 */
package com.alderex.ui.myparty

import androidx.lifecycle.SavedStateHandle
import app.chat.InvitationRepositoryImpl
import com.alderex.data.remote.api.InvitationApi
import com.alderex.ui.party.befriend
import com.alderex.ui.party.parties
import com.alderex.ui.party.tokenEventBus
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import kotlinx.coroutines.runBlocking
import myparty.declineInvitation
import myparty.replyInvitation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InvitationDetailViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun aPartyInvitationLoadsTakesAReplyAndIsDeclined() {
        val host = backend.User("13800000261")
        val guest = backend.User("13800000262")
        befriend(host, guest)
        val partyId = runBlocking {
            host.parties().createParty("周五小酌", null, "2030-01-01T20:00:00", 6, 0, null, null, "老地方", null, listOf(guest.userId)).getOrThrow()
        }
        // getRankings must return exactly one entry here, the guest's invitation; single() throws
        // otherwise.
        val invitationId = runBlocking { guest.parties().getRankings(1, 50).getOrThrow().first.single().id }
        val invitations = InvitationRepositoryImpl(guest.retrofit.create(InvitationApi::class.java), guest.db.invitationCacheDao(), guest.db.cacheMetaDao())

        val vm = InvitationDetailViewModel(guest.parties(), invitations, tokenEventBus(), SavedStateHandle(mapOf("type" to "party", "id" to invitationId)))
        awaitMain { !vm.uiState.value.isLoading }
        // Pairing partyId with error reports both values in one failure message.
        assertEquals(partyId to null, vm.uiState.value.invitation?.partyId to vm.uiState.value.error)

        runBlocking { vm.replyInvitation("马上到") }
        assertEquals("回复已发送", vm.uiState.value.message)
        // isNotBlank() on a null id yields null, which also fails the comparison with true.
        assertEquals(true, vm.uiState.value.replyConversationId?.isNotBlank())

        runBlocking { vm.declineInvitation() }
        assertEquals("rejected", vm.uiState.value.processResult)
        // After declining, the guest's list from getRankings is expected to be empty.
        assertEquals(emptyList<Any>(), runBlocking { guest.parties().getRankings(1, 50).getOrThrow().first })
    }
}
