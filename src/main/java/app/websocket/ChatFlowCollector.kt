package app.websocket

import app.storage.TokenEventBus
import com.alderex.ui.party.PartyInvitationEvent
import com.alderex.ui.party.PartyInvitationViewModel
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector for several flows; kind selects what a value does. Kind 14: a friend event
 * (MessageDispatcher.events) reloads the friend page that is open. Kind 11 (InvitationFlowCollector,
 * TokenEventBus.events): a session that ended tells the invitations page. Kind 8 (StatusCollectJob)
 * is out of the build and has no branch here.
 */
class ChatFlowCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            11 -> {
                // Only a session that ended (signed out elsewhere, refresh refused) has a message for the UI.
                if (value is TokenEventBus.Event.LoggedOut) {
                    (target as PartyInvitationViewModel)._events.emit(PartyInvitationEvent.ShowMessage("登录已过期，请重新登录"))
                }
            }
            14 -> {
                val viewModel = target as FriendDetailViewModel
                if (viewModel.userId != 0L) viewModel.loadDetail(viewModel.userId)
            }
        }
    }
}
