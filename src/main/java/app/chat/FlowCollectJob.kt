package app.chat

import app.chat.MessageEventCollector as SyncStateCollector
import app.websocket.SendEvent as SseConnectionState
import kotlinx.coroutines.flow.SharedFlow

class FlowCollectJob(
    private val owner: MessageSyncManager
) {

    // A SharedFlow never completes, so this only ends by cancellation.
    public suspend fun run(): Nothing {
        val stateFlow: SharedFlow<SseConnectionState> = owner.messageSender.closeEvents
        stateFlow.collect(SyncStateCollector(owner, 2))
    }
}
