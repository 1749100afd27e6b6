package app.chat

import android.util.Log
import app.cache2.CacheMetaDao
import app.cache2.ConversationDao
import app.cache2.MessageDao
import app.network.NetworkMonitor
import app.storage.SessionState
import app.storage.TokenStore
import app.websocket.ExceptionLogger
import app.websocket.MessageDispatcher
import com.alderex.data.remote.api.FileApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.ShareStatusRequest
import db.ImRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements ImRepository by delegating to three helpers built here. Construction also starts the
 * background sync loops, so every instance runs its own full set of them.
 */
class ChatRepository(
    private val messageApi: MessageApi, private val fileApi: FileApi,
    private val statusApi: StatusApi,
    private val messageDao: MessageDao, private val conversationDao: ConversationDao,
    cacheMetaDao: CacheMetaDao,
    private val cacheStore: MessageDispatcher,
    tokenStore: TokenStore, networkMonitor: NetworkMonitor,
    sessionState: SessionState
) : ImRepository {
    private val syncManager: MessageSyncManager
    private val mediaSender: MessageSender
    private val conversationRepo: ConversationRepository
    init {
        // SupervisorJob keeps one failing loop from cancelling its siblings. The scope lives only
        // in this local, so nothing in this class can cancel the loops later.
        val repository =
            CoroutineScope(SupervisorJob().plus(Dispatchers.IO).plus(ExceptionLogger()))
        // The sender reports failures through markFailed, which records the local message as
        // failed and hands back the failed Result to return.
        mediaSender = MessageSender(
            messageDao,
            conversationDao,
            cacheStore,
            tokenStore,
            { localId: String, error: String -> markFailed(localId, error) },
        )
        conversationRepo = ConversationRepository(
            conversationDao,
            messageDao,
            cacheMetaDao,
            messageApi,
            statusApi,
            tokenStore,
            networkMonitor,
            cacheStore,
        )
        // Built last because it takes both the scope and conversationRepo, which must already be
        // assigned.
        syncManager = MessageSyncManager(
            repository,
            messageDao,
            conversationDao,
            cacheStore,
            messageApi,
            tokenStore,
            sessionState,
            conversationRepo
        )
        // Each loop gets its own coroutine so a long-running collector never blocks the others.
        // Launch order does not fix start order on the IO dispatcher.
        repository.launch { syncManager.startAckBatcher() }
        Log.d("WD_IM", "[ACK] ACK收集器已启动")
        repository.launch { syncManager.collectIncomingMessages() }
        repository.launch { syncManager.handleConversationUpdates() }
        repository.launch { syncManager.handlePrivateChatSessionUpdated() }
        repository.launch { syncManager.handleIncomingIMInvitations() }
        repository.launch { syncManager.handlePrivateChatSessionInvalidated() }
        repository.launch { syncManager.handleFriendListRefresh() }
        repository.launch { syncManager.monitorAndRetrySendingMessages() }
        repository.launch { syncManager.handleMsgEffectionBroadcast() }
        repository.launch { syncManager.cleanSentMessageHistory() }
    }

    override suspend fun deleteMessage(localId: String): Result<Unit> = syncManager.deleteMessage(localId)

    override suspend fun refreshConversation(conversationId: String) {
        conversationRepo.refreshConversation(conversationId)
    }

    override suspend fun clearConversationUnread(receiverId: String): Result<Unit> =
        conversationRepo.clearConversationUnread(receiverId)

    override suspend fun markConversationRead(conversationId: String) {
        conversationRepo.markConversationRead(conversationId)
    }

    override suspend fun syncMessages(conversationId: String) = syncManager.queryLocalMessage(conversationId)

    override suspend fun fetchMessageHistory(
        startTime: Long,
        endTime: Long
    ): Result<MessageResponse> = syncManager.cleanupExpiredRange(startTime, endTime)

    override suspend fun fetchMessages(
        startTime: Long,
        endTime: Long
    ): Result<MessageResponse> = syncManager.syncRangeState(startTime, endTime)

    override suspend fun fetchUserProfile(userId: String): Result<User> =
        conversationRepo.fetchUserProfile(userId)

    override suspend fun fetchConversations(): Result<List<Conversation>> =
        conversationRepo.fetchConversations()

    override suspend fun clearHistory(
        clearType: Int,
        otherUserId: String,
        timestamp: Long?
    ): Result<Unit> = syncManager.clearMessageHistory(clearType, otherUserId, timestamp)

    override suspend fun cleanupExpiredMessages() = syncManager.cleanupExpiredMessages()

    override suspend fun likeStatus(statusId: Long): Result<Unit> = conversationRepo.likeStatus(statusId)

    override suspend fun deleteConversationLocally(conversationId: String) {
        conversationRepo.deleteConversationLocally(conversationId)
    }

    override suspend fun setPinned(userId: String, pinned: Boolean): Result<Unit> =
        conversationRepo.setPinned(userId, pinned)

    override fun unreadCountFlow(): Flow<Int> =
        conversationDao.getUnreadCountFlow().map { it ?: 0 }

    override suspend fun setMuted(userId: String, muted: Boolean): Result<Unit> =
        conversationRepo.setMuted(userId, muted)

    override suspend fun removeConversation(userId: String): Result<Unit> =
        syncManager.deleteConversation(userId)

    override suspend fun clearMessages(conversationId: String): Result<Unit> =
        withContext(Dispatchers.IO) { syncManager.clearMessages(conversationId) }

    override suspend fun updateUserProfile(
        userId: String,
        startTime: Long,
        endTime: Long,
        remark: String?,
        description: String?,
        signature: String?,
        subType: Int?,
        dialingCode: String?,
        isPublic: Boolean,
        privacyLevel: Int?,
        minAge: Int?,
        maxAge: Int?
    ): Result<User> = withContext(Dispatchers.IO) {
        // Switched to IO before delegating, so callers may invoke this from the main thread.
        conversationRepo.updateUserProfile(
            userId,
            startTime,
            endTime,
            remark,
            description,
            signature,
            subType,
            dialingCode,
            isPublic,
            privacyLevel,
            minAge,
            maxAge
        )
    }

    override suspend fun sendMessage(
        receiverId: String,
        senderId: Long,
        content: String,
        isGroup: Boolean,
        contentType: Int?,
        replyId: String?,
        effectTime: Long?,
        mediaUrl: String?,
        fileName: String?,
        extra: String?
    ): Result<Unit> = mediaSender.sendMessage(receiverId, senderId, content, isGroup, contentType, replyId, effectTime, mediaUrl, fileName, extra)

    override suspend fun sendLocationMessage(
        receiverId: String,
        senderId: Long,
        latitude: Double,
        longitude: Double,
        address: String?,
        title: String?,
        isGroup: Boolean
    ): Result<Unit> = mediaSender.sendLocationMessage(receiverId, senderId, latitude, longitude, address, title, isGroup)

    override suspend fun sendMediaMessage(
        receiverId: String,
        senderId: Long,
        mediaUrl: String,
        isGroup: Boolean,
        duration: Int?,
        effectTime: Long?,
        fileName: String?,
        thumbnailUrl: String?,
        extra: String?
    ): Result<Unit> = mediaSender.sendMediaMessage(receiverId, senderId, mediaUrl, isGroup, duration, effectTime, fileName, thumbnailUrl, extra)

    override suspend fun replyStatus(
        statusId: Long,
        request: ShareStatusRequest
    ): Result<Unit> = conversationRepo.shareStatus(statusId, request)

    override suspend fun updateGroup(
        channelId: String,
        url: String,
        imageUrl: String,
        channelTypeupdateUserGroup: String,
        totalRows: Int?,
        totalPages: Int?,
        currentPage: Int?
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // The arguments are not in this method's parameter order: imageUrl comes second and url
        // goes last. Keep that mapping if either signature changes.
        syncManager.syncAll(channelId, imageUrl, channelTypeupdateUserGroup, totalRows, totalPages, currentPage, url)
    }

    override suspend fun deleteConversationMessages(conversationId: String) {
        // The DAO delete runs on IO, off the caller's thread.
        withContext(Dispatchers.IO) {
            messageDao.deleteByConversationId(conversationId)
        }
    }

    override suspend fun wipeLocal(localId: String) {
        // Removes only the local row for this id; nothing is sent to the server.
        withContext(Dispatchers.IO) {
            messageDao.deleteByLocalId(localId)
        }
    }

    // Marks the local message as failed and returns the error as a failed result.
    private suspend fun markFailed(
        localIdreturnTypeFailure: String,
        errorreturnTypeFailure: String
    ): Result<Unit> {
        // The failed state is written as the string "FAILED" through the server-id update, keyed
        // by the local id.
        messageDao.updateServerIdByMsgId(localIdreturnTypeFailure, "FAILED")
        // Always a failure, so callers can return this directly as their send result.
        return Result.failure(MessageException(errorreturnTypeFailure))
    }
}
