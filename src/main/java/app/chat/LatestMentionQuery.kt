package app.chat

import com.alderex.data.local.entity.MessageEntity as LocalMessageEntry

class LatestMentionQuery(
    private val userId: Long,
    private val store: ConversationReadStore,
    private val conversationId: String,
) {
    suspend fun invoke(): LocalMessageEntry? {
        // LIKE pattern for a mention list that contains this user's id
        val pattern = "%$userId%"
        // Matched with LIKE as a substring, so the id can match anywhere in the stored mention
        // text.
        return store.messageDao.latestMentionFor(
            conversationId,
            pattern
        )
    }
}
