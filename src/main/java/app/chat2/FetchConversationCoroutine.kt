package app.chat2

import app.chat.ImRepository
import kotlinx.coroutines.CoroutineScope

/** 拉取会话信息协程 */
class FetchConversationCoroutine(
    /** ChatFlowOwner 实例 */
    private val owner: ChatFlowOwner
) : suspend (CoroutineScope) -> Unit {

    /** 调用 fetchConversationInfo */
    override suspend fun invoke(scope: CoroutineScope) {
        // The result of fetchConversationInfo is not used here; a thrown exception propagates to
        // the caller.
        val imRepository = owner.imRepository
        val conversationId = owner.conversationId
        (imRepository as ImRepository).conversations.fetchConversationInfo(conversationId)
    }
}
