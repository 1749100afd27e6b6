package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Returns early when the conversation is missing or has no mention; otherwise the latest unread
 * mention's id becomes the selection.
 */
class MentionReadSync(
    val controller: ImSelectionController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val conversation = controller.imRepository.getConversation(controller.conversationId) ?: return
        if (!conversation.hasMention) return

        // The conversation has a mention: look up the latest unread one and select it.
        controller.isLoadingState.value = true
        val latestUnreadMention = controller.imRepository.getLatestUnreadMention(
            controller.conversationId,
            controller.conversationSeqId
        )
        if (latestUnreadMention != null) {
            controller.selectionModeState.value = latestUnreadMention.id
        }
    }
}
