package app.chat

import kotlinx.coroutines.flow.StateFlow

class FlowCollectJob(
    private val owner: MessageSyncManager
) {

    // A StateFlow never completes, so this only ends by cancellation.
    public suspend fun run(): Nothing {
        val stateFlow: StateFlow<SseConnectionState> = owner.messageSender.stateFlow
        // The collector gets the current value first, then later changes, possibly conflated.
        stateFlow.collect(SyncStateCollector(owner, 2))
    }
}
