package app.chat2

import kotlinx.coroutines.CoroutineScope

/**
 * 通过 ChatSearchState2.onComplete 发送 FeedErrorEvent 的协程
 */
class SubmitRequestCoroutine(
    private val state: ChatSearchState2,
    /** 会话 ID */
    private val conversationId: String
) : suspend (CoroutineScope) -> Unit {

    /** 发送 FeedErrorEvent 事件 */
    override suspend fun invoke(scope: CoroutineScope) {
        val it = state.onComplete
        // The conversation ID is the event's only payload, handed straight to onComplete.
        val event = FeedErrorEvent(conversationId)
        it.invoke(event)
    }
}
