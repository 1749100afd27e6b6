package app.party.ui

import com.alderex.ui.party.PartyInvitationViewModel

private class InvitationCollector(
        private val viewModel: PartyInvitationViewModel,
        private val eventId: Long,
) {
    /**
     * Emits one GetSummaryContinuation event for eventId, then returns.
     */
    suspend operator fun invoke() {
        viewModel.mutableEvents.emit(Invite.GetSummaryContinuation(eventId))
    }
}
