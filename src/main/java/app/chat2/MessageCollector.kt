package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.coroutines.Continuation

/**
 * 订阅 ImRepository 中当前会话的消息 Flow，去重后交给 ConversationSession 处理。
 */
class MessageCollector(
    private val searchViewModel: ConversationSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Lists with the same ids, server ids, transcripts and recall marks in the same order count as equal, so other
        // content-only changes are not passed on; a sent message's ACK (its server id), a voice's text and a recall are.
        searchViewModel.imRepository.getMessages(searchViewModel.conversationId).distinctUntilChanged { old, new -> old.map { listOf(it.id, it.serverId, it.transcriptionText, it.isRecalled) } == new.map { listOf(it.id, it.serverId, it.transcriptionText, it.isRecalled) } }.collect(ChatEventCollector(searchViewModel, 2))
    }
}
