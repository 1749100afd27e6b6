package app.chat2

/**
 * Flow 收集器：收集 ChatSessionManager 的 errorFlow 并交给 ChatMessageCollector。
 * 该 collect 不会正常返回。
 */
class ChatFlowCollector4(
    private val stateHolder: ChatSessionManager,
) {
    /**
     * Returns Nothing, so collection ends only through cancellation or an exception.
     */
    suspend fun run(): Nothing {
        stateHolder.messageDispatcher.errorFlow.collect(ChatMessageCollector(stateHolder))
    }
}
