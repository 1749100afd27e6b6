/*
 * Creates a party as one user, with a second user's id in its final argument, and checks that the
 * second user's PartyInvitationViewModel lists it as its single invitation. The invitation must
 * carry the party's id, its title and the host as inviter. The two users are made friends before
 * the party is created. The backend is closed after each test.
 */
package com.alderex.ui.party

import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PartyInvitationViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun theInboxShowsThePartyAFriendInvitedMeTo() {
        val host = backend.User("13800000231")
        val guest = backend.User("13800000232")
        befriend(host, guest)
        val partyId = runBlocking {
            host.parties().createParty("周五小酌", null, "2030-01-01T20:00:00", 6, 0, null, null, "老地方", null, listOf(guest.userId)).getOrThrow()
        }

        val vm = PartyInvitationViewModel(guest.parties(), tokenEventBus())
        // Waits on both conditions so the assertions run only once a load has finished and has
        // delivered invitations.
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.invitations.isNotEmpty() }
        val invitation = vm.uiState.value.invitations.single()
        assertEquals(Triple(partyId, "周五小酌", host.userId), Triple(invitation.partyId, invitation.partyTitle, invitation.inviterId))
        assertEquals(true, invitation.id != 0L)
    }
}
