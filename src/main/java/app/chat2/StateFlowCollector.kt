package app.chat2

/** 状态流收集器 */
internal class StateFlowCollector(
    private val owner: ConversationSession,
) {
    /**
     * eventType 3 tags these updates; runs until the flow ends or the coroutine is cancelled.
     */
    suspend fun collectState() {
        owner.imRepository.cacheStore.stateFlow.collect(
            ChatEventCollector(owner, eventType = 3)
        )
    }
}
