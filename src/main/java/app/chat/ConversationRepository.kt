package app.chat

import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.ShareStatusRequest
import app.cache2.ConversationDao
import app.cache2.CacheMetaDao
import app.cache2.MessageDao
import app.cache2.findLastMessageByConversation
import app.network.NetworkMonitor
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import com.alderex.data.remote.model.ConversationInfo
import kotlinx.coroutines.withContext

/**
 * Combines the local conversation, message and cache DAOs with the message and status APIs.
 * Pinning, muting and loading one conversation are handed to job objects that receive this
 * repository itself, which is why most of its dependencies are public.
 */
class ConversationRepository(
    val conversationDao: ConversationDao,
    val messageDao: MessageDao,
    val cacheMetaDao: CacheMetaDao,
    val messageApi: MessageApi,
    val statusApi: StatusApi,
    private val tokenStore: TokenStore,
    val networkMonitor: NetworkMonitor,
    private val messageDispatcher: MessageDispatcher
) {
    /**
     * Does nothing when no user id is stored. Otherwise it marks the messages and the conversation
     * as read locally, then sends a read receipt for the last message found.
     */
    suspend fun markConversationRead(conversationId: String) {
        val userId = tokenStore.getUserId() ?: return
        messageDao.markConversationRead(conversationId, userId)
        conversationDao.updateReadStatus(conversationId)
        val lastUnreadMessage = messageDao.findLastMessageByConversation(conversationId, userId)
        // Prefer the server id; fall back to the local id when it is missing or not numeric.
        val lastIncomingNumericId = lastUnreadMessage?.let { message ->
            (message.serverId?.toLongOrNull() ?: message.id.toLongOrNull())
        } ?: 0L
        // Zero means no message was found or neither id parses as a number. For example, serverId
        // "12345" sends 12345, while a null serverId with id "abc" sends nothing.
        if (lastIncomingNumericId > 0L) {
            messageDispatcher.sendReadReceipt(conversationId, lastIncomingNumericId)
        }
    }

    /**
     * Runs on the IO dispatcher. Any thrown exception, including the one below, becomes a failed
     * Result instead of reaching the caller.
     */
    suspend fun shareStatus(receiverId: Long, request: ShareStatusRequest): Result<Map<String, Long>> = withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching {
            val response = statusApi.shareStatus(receiverId, request)
            if (!response.isSuccessful || response.body() == null || !response.body()!!.isSuccess) {
                // A body code of 403 gets its own fixed message. Other failures use the body's
                // message, or a fixed fallback when there is none.
                throw HttpException(if (response.body()?.code == 403) "无权分享" else (response.body()?.message ?: "发送失败"))
            }
            // A successful body whose data is null throws here, and runCatching turns that into a
            // failure.
            response.body()!!.data!!
        }
    }

    /** The conversation as the server has it (whether it is a temporary chat with it). */
    suspend fun fetchConversationInfo(conversationId: String): Result<ConversationInfo> = withContext(kotlinx.coroutines.Dispatchers.IO) {
        LoadConversationJob(this@ConversationRepository, conversationId).execute()
    }

    suspend fun setPinned(conversationId: String, pinned: Boolean): Result<Unit> =
        withContext(kotlinx.coroutines.Dispatchers.IO) { PinConversationCoroutine(this@ConversationRepository, conversationId, pinned)() }

    suspend fun setMuted(conversationId: String, muted: Boolean): Result<Unit> =
        withContext(kotlinx.coroutines.Dispatchers.IO) { MuteConversation(this@ConversationRepository, conversationId, muted)() }

    /** The conversation list from the server, stored locally (the stored one when offline). */
    suspend fun fetchConversations(): Result<List<ConversationInfo>> =
        withContext(kotlinx.coroutines.Dispatchers.IO) { syncConversations() }

    /** Reloads the conversation list, [conversationId] with it, from the server. */
    suspend fun refreshConversation(conversationId: String) {
        fetchConversations()
    }

    /**
     * Clears only the conversation's read status. Unlike markConversationRead, it leaves the
     * messages untouched and sends no receipt.
     */
    suspend fun clearConversationUnread(conversationId: String): Result<Unit> = runCatching {
        conversationDao.updateReadStatus(conversationId)
        Unit
    }

    /**
     * Messages go first, then the conversation row. No API is called, so only local storage
     * changes.
     */
    suspend fun deleteConversationLocally(conversationId: String) {
        messageDao.deleteByConversationId(conversationId)
        conversationDao.deleteByIdSet(setOf(conversationId))
    }
}
