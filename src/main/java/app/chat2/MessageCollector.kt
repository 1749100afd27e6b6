package app.chat2

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 订阅 ImRepository 中当前会话的消息 Flow，去重后交给 ConversationSession 处理。
 */
class MessageCollector(
    private val searchViewModel: ConversationSession
) {
    suspend fun invokeSuspend() {
        // Lists with the same ids in the same order count as equal, so content-only changes are
        // not passed on.
        searchViewModel.imRepository.getMessages(searchViewModel.conversationId).distinctUntilChanged { old, new -> old.map { it.id } == new.map { it.id } }.collect(ConversationSessionCollector(searchViewModel, 2))
    }
}
