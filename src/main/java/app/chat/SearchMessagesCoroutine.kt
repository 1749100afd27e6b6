/*
 * Searches one conversation's stored messages by wrapping the keyword in % on both sides, so it
 * can match anywhere in the text, and passes limit through unchanged.
 */
package app.chat

import com.alderex.data.local.entity.MessageEntity

class SearchMessagesCoroutine(private val repo: ConversationRepository, private val conversationId: String, private val keyword: String, private val limit: Int, ) {
    suspend operator fun invoke(): List<MessageEntity> = repo.messageDao.searchMessages(conversationId, "%$keyword%", limit)
}
