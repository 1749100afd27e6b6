/*
 * Marks a group conversation as having an @-mention of the user when a MentionEvent arrives. As a
 * FlowCollector, it can be passed straight to a flow's collect.
 */
package app.chat

import com.alderex.data.remote.model.MentionEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 群聊 @ 自己的消息通知处理器
 *
 * 收到 mention 事件后，在本地将对应群会话标记为被 @。
 */
class MentionEventHandler(
    private val chatRepository: ExternalRepository
) : FlowCollector<MentionEvent> {

    override suspend fun emit(value: MentionEvent) = onMention(value)

    suspend fun onMention(event: MentionEvent) {
        val convId = event.conversationId ?: return
        // conversationId 可能带 "group_" 前缀
        val groupId = convId.removePrefix("group_").toLongOrNull() ?: return
        val conversation = chatRepository.conversationDao.getByTargetUserId(groupId) ?: return
        chatRepository.conversationDao.setHasMe_Marked(conversation.id, true)
    }
}
