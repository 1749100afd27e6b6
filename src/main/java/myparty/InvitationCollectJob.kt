/*
 * Watches session events for as long as the calling coroutine runs, and reloads the invitation
 * when an event of the matching kind arrives.
 */
package myparty

import com.alderex.ui.myparty.InvitationDetailViewModel

class InvitationCollectJob(private val model: InvitationDetailViewModel) {
    suspend operator fun invoke() {
        model.sessionManager.tokenEventFlow.collect { session ->
            if (session !is SessionState.PartyJoined) return@collect
            val event = session.event
            // Drinking screens refresh on drinking reminders, and every other type refreshes on
            // new join invitations.
            val shouldRefresh = when (model.type) {
                "drinking" -> event.type == "drinking_reminder"
                else -> event.type == "join_invitation:new"
            }
            if (shouldRefresh) model.load()
        }
    }
}
