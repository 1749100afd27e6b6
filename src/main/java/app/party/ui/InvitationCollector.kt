package app.party.ui

import com.alderex.ui.party.PartyInvitationViewModel
import events.ListItemSelected

internal class InvitationCollector(
        private val viewModel: PartyInvitationViewModel,
        private val eventId: Long,
) {
    /**
     * Emits one ListItemSelected event for eventId (the screen opens that party), then returns.
     */
    suspend operator fun invoke() {
        viewModel._events.emit(ListItemSelected(eventId))
    }
}
