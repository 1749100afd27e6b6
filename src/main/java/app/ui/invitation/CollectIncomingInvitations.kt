/*
 * Suspends while collecting the event bus's unblocked events, handing each one to an
 * InvitationCollector built with the view model and 0.
 */
package app.ui.invitation

import com.alderex.ui.invitation.InvitationListViewModel

/**
 * 持续收集 incomingFlow，交给 InvitationCollector 处理；收集不会正常结束。
 */
class CollectIncomingInvitations(private val viewModel: InvitationListViewModel) {
    suspend fun run() {
        viewModel.appEventBus.unblockedEventsFlow.collect(InvitationCollector(viewModel, 0))
    }
}
