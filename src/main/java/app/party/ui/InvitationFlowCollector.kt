package app.party.ui

import app.websocket.ChatFlowCollector
import com.alderex.ui.party.PartyInvitationViewModel

/**
 * Collects the session manager's shared event flow for the invitation view model.
 */
internal class InvitationFlowCollector(
    private val viewModel: PartyInvitationViewModel,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke() {
        viewModel.sessionManager.events.collect(ChatFlowCollector(viewModel, 11))
    }
}
