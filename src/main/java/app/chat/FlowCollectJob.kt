package app.chat

import app.websocket.SendEvent
import kotlinx.coroutines.flow.SharedFlow

class FlowCollectJob(
    private val owner: MessageSyncManager
) {

    // A SharedFlow never completes, so this only ends by cancellation.
    public suspend fun run(): Nothing {
        val stateFlow: SharedFlow<SendEvent> = owner.messageSender.closeEvents
        stateFlow.collect(MessageEventCollector(owner, 2))
    }
}
