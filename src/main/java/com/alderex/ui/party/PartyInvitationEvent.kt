package com.alderex.ui.party

/** One-off events of the party invitations screen. */
sealed class PartyInvitationEvent {
    data class ShowMessage(val message: String) : PartyInvitationEvent()
}
