/*
 * Reads the repository and the conversation id from the session at invoke time, not at
 * construction. It then suspends until fetchConversationInfo for that id returns, and discards the
 * result.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 拉取会话信息协程 */
class FetchConversationCoroutine(
    /** ChatFlowOwner 实例 */
    private val owner: ConversationSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /** 调用 fetchConversationInfo */
    override suspend fun invoke(scope: CoroutineScope) {
        val imRepository = owner.imRepository
        val conversationId = owner.conversationId
        imRepository.fetchConversationInfo(conversationId)
    }
}
