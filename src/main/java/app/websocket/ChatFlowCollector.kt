package app.websocket

import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector for several flows; kind selects what a value does. Kind 14: a friend event
 * (MessageDispatcher.events) reloads the friend page that is open. Kinds 8 and 11 (StatusCollectJob,
 * InvitationFlowCollector) are out of the build and have no branch here.
 */
class ChatFlowCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            14 -> {
                val viewModel = target as FriendDetailViewModel
                if (viewModel.userId != 0L) viewModel.loadDetail(viewModel.userId)
            }
        }
    }
}
