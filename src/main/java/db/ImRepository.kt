package db

import app.cache2.ConversationDao
import app.cache2.MessageDao
import app.websocket.MessageDispatcher
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.ShareStatusRequest
import com.alderex.data.remote.model.MessageInfo
import kotlinx.coroutines.flow.Flow

/**
 * Chat: conversations, messages and their sending over the socket. Implemented by
 * app.chat.ChatRepository; each member names what its callers ask of it.
 */
interface ImRepository {
    val messageDao: MessageDao
    val conversationDao: ConversationDao
    /** The socket's message dispatcher (connection state, incoming events). */
    val cacheStore: MessageDispatcher

    suspend fun deleteMessage(localId: String): Result<Unit>
    suspend fun refreshConversation(conversationId: String)
    suspend fun clearConversationUnread(receiverId: String): Result<Unit>
    suspend fun markConversationRead(conversationId: String)
    suspend fun syncMessages(conversationId: String): List<MessageEntity>
    /** Forwards message [startTime] (its id) to the group [endTime]. */
    suspend fun fetchMessageHistory(startTime: Long, endTime: Long): Result<Unit>
    /** Forwards message [startTime] (its id) to the user [endTime]. */
    suspend fun fetchMessages(startTime: Long, endTime: Long): Result<Unit>
    /** The stored conversation [userId] (its id). */
    suspend fun fetchUserProfile(userId: String): Result<ConversationInfo>
    /** The conversation list from the server, stored locally. */
    suspend fun fetchConversations(): Result<List<ConversationInfo>>
    suspend fun deleteConversationLocally(conversationId: String)
    suspend fun setPinned(userId: String, pinned: Boolean): Result<Unit>
    fun unreadCountFlow(): Flow<Int>
    suspend fun setMuted(userId: String, muted: Boolean): Result<Unit>
    /** Recalls the message [userId] (its id). */
    suspend fun removeConversation(userId: String): Result<Unit>
    suspend fun clearMessages(conversationId: String): Result<Unit>
    suspend fun sendMessage(
        receiverId: String, senderId: Long, content: String, isGroup: Boolean, contentType: Int?,
        replyId: String?, effectTime: Long?, mediaUrl: String?, fileName: String?, extra: String?
    ): Result<Unit>
    suspend fun sendLocationMessage(
        receiverId: String, senderId: Long, latitude: Double, longitude: Double, address: String?,
        title: String?, isGroup: Boolean
    ): Result<Unit>
    suspend fun sendMediaMessage(
        receiverId: String, senderId: Long, mediaUrl: String, isGroup: Boolean, duration: Int?,
        effectTime: Long?, fileName: String?, thumbnailUrl: String?, extra: String?
    ): Result<Unit>
    suspend fun replyStatus(statusId: Long, request: ShareStatusRequest): Result<Unit>
    /** Re-sends the stored media message [channelId] (its msgId) with its uploaded [url]. */
    suspend fun updateGroup(
        channelId: String, url: String, imageUrl: String?, channelTypeupdateUserGroup: String?,
        totalRows: Int?, totalPages: Int?, currentPage: Int?
    ): Result<Unit>
    suspend fun deleteConversationMessages(conversationId: String)
    /** Removes the local row [localId]; nothing is sent. */
    suspend fun wipeLocal(localId: String)

    /** The conversation list, synced from the server and read from the store (for pickers and the history sync). */
    suspend fun loadUnreadStatus(): Result<List<ConversationEntity>>
    /** One page of [limit] messages of [conversationId] before [beforeSeq], stored; with whether more follow. */
    suspend fun syncConversationState(limit: Int, conversationId: String, beforeSeq: Long?): Result<Pair<List<MessageEntity>, Boolean>>
    suspend fun fetchHistory(limit: Int, conversationId: String, beforeSeq: Long?): Result<Pair<List<MessageEntity>, Boolean>>
    /** Forwards message [messageId] to [targetId]. */
    suspend fun fetchHistory(messageId: Long, targetId: Long): Result<Unit>
    suspend fun fetchHistoryRange(messageId: Long, targetId: Long): Result<Unit>
    /** Marks [conversationId] read. */
    suspend fun clearHistory(conversationId: String)
    /** Re-sends the stored message [msgId] as it is. */
    suspend fun queryConversationName(msgId: String): Result<Unit>
    /** Re-sends the stored media message [msgId] with its uploaded [url]. */
    suspend fun updateAndSend(
        msgId: String, url: String, thumbnailUrl: String? = null, duration: Int? = null,
        width: Int? = null, height: Int? = null
    ): Result<Unit>
    /** Saves the media of message [messageId]. */
    suspend fun runSync(messageId: String): Result<Unit>
    /** Marks [conversationId] read on the server (read receipt). */
    suspend fun markRead(conversationId: String)
    /** The stored messages of [conversationId], oldest first. */
    fun getMessages(conversationId: String): Flow<List<MessageEntity>>
    /** Marks the group conversation [conversationId] dissolved. */
    suspend fun updateConversation(conversationId: String)
    /** Sends a group text. */
    suspend fun uploadImage(
        conversationId: String, groupId: Long, content: String, burnAfterRead: Boolean, burnSeconds: Int?,
        mentionUserIds: String?, quotedMessageId: Long?, quotedContent: String?,
        quotedSenderNickname: String?, quotedMessageType: String?
    ): Result<Unit>
    /** Sends a private text. */
    suspend fun uploadFile(
        conversationId: String, targetUserId: Long, content: String, burnAfterRead: Boolean, burnSeconds: Int?,
        quotedMessageId: Long?, quotedContent: String?, quotedSenderNickname: String?, quotedMessageType: String?
    ): Result<Unit>
    /** Sends a location; the sent message. */
    suspend fun uploadVoice(
        conversationId: String, targetUserId: Long, latitude: Double, longitude: Double, name: String,
        address: String, burnAfterRead: Boolean
    ): Result<MessageEntity>
    /** Reconnects the socket. */
    fun refresh()
    /** Deletes message [messageId]. */
    suspend fun pullMessages(messageId: String): Result<Unit>
    /** Clears the local messages of [conversationId]. */
    suspend fun clearMessagesBefore(conversationId: String)
    /** The offline messages since the last sync. */
    suspend fun syncAll(): Result<List<MessageInfo>>
    /** Leaves [conversationId] (kicked out of the group): its local row goes. */
    suspend fun fetchConversation(conversationId: String): Result<Unit>
    suspend fun fetchConversationInfo(conversationId: String): Result<ConversationInfo>
    /** Lifts the friend-deleted mark of [conversationId] (the chat's friend is one again, or it is a temporary chat). */
    suspend fun deleteConversation(conversationId: String): Result<Unit>
    /** Deletes [conversationId] locally and on the server. */
    suspend fun deleteConversationOnServer(conversationId: String): Result<Unit>
    suspend fun getConversation(conversationId: String): ConversationEntity?
    suspend fun getLatestUnreadMention(conversationId: String, afterSeq: Long): MessageEntity?
    suspend fun getAllConversations(): List<ConversationEntity>
    suspend fun shareStatus(statusId: Long, request: ShareStatusRequest): Result<Unit>
    fun getForcedRefreshFlow(): Flow<Unit>
    fun observeConversations(): Flow<List<ConversationEntity>>
    fun observeTotalUnreadCount(): Flow<Int>
    suspend fun removeLastMessage(conversationId: String)
    /** Hides the conversations of the blocked users. */
    suspend fun blockConversation(blockedIds: Set<Long>)
    /** Reloads the conversation list from the server. */
    suspend fun syncConversations(): Result<List<ConversationEntity>>
}
