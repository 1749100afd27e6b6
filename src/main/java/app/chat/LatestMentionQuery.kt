package app.chat

import com.alderex.data.local.entity.MessageEntity as LocalMessageEntry

class LatestMentionQuery(
    private val userId: Long,
    private val store: ConversationReadStore,
    private val conversationId: String,
) {
    suspend fun invoke(): LocalMessageEntry? {
        // LIKE pattern for a mention list that contains this user's id
        val pattern = "%,$userId,%"
        // The DAO reads the list with commas at both ends, so only a whole id between commas
        // matches.
        return store.messageDao.latestMentionFor(
            conversationId,
            pattern
        )
    }
}
