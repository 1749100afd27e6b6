/*
 * Suspends while collecting the dispatcher's invitation flow, handing each value to an
 * InvitationCollector built with the view model and 1.
 */
package app.ui.invitation

import com.alderex.ui.invitation.InvitationListViewModel

class CollectSentInvitations(private val viewModel: InvitationListViewModel) {
    suspend fun run() {
        viewModel.messageDispatcher.invitationFlow.collect(InvitationCollector(viewModel, 1))
    }
}
