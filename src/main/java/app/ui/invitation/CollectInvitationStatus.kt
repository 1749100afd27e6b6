/*
 * Suspends while collecting the session manager's events, handing each to an InvitationCollector
 * built with the view model and 2.
 */
package app.ui.invitation

import com.alderex.ui.invitation.InvitationListViewModel

class CollectInvitationStatus(private val viewModel: InvitationListViewModel) {
    suspend fun run() {
        viewModel.sessionManager.events.collect(InvitationCollector(viewModel, 2))
    }
}
