/*
 * Watches friend-delete events. When an event's userId equals the session's pollIntervalMs, it
 * logs the event and calls onComplete, onDelete and onStop in that order; other events are
 * ignored.
 */
package app.chat2

import android.util.Log
import com.alderex.data.remote.model.FriendDeleteEvent
import kotlinx.coroutines.flow.FlowCollector

class FriendDeleteCollector(
    private val viewModel: ConversationSession,
) : FlowCollector<FriendDeleteEvent> {
    override suspend fun emit(value: FriendDeleteEvent) {
        if (value.userId == viewModel.pollIntervalMs) {
            val message = "好友已删除当前用户, deleterId=${value.userId}, nickname=${value.nickname}"
            Log.d("ChatViewModel", message)
            viewModel.onComplete()
            viewModel.onDelete()
            viewModel.onStop()
        }
    }
}
