package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.FlowCollector
import social.events.FriendEvent

/** A friend change (added, deleted, level) of this chat's peer re-checks the friendship state. */
class FriendRemovedCollector(private val viewModel: ChatViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if ((value as FriendEvent).friendId == viewModel.targetUserId) {
            viewModel.getSessionController().startPolling()
        }
    }
}
