package app.websocket

import app.chat2.ImSelectionController
import app.chat2.MentionReadSync
import com.alderex.data.remote.model.MentionEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mention events of the open group chat: a mention that arrives for this conversation selects the
 * latest unread mention (MentionReadSync). kind is the caller's event kind (3 = mentions).
 */
class FlowEventCollector(
    private val controller: ImSelectionController,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : FlowCollector<MentionEvent> {
    override suspend fun emit(value: MentionEvent) {
        if (value.conversationId == controller.conversationId) {
            MentionReadSync(controller, null).invoke(controller.scope)
        }
    }
}
