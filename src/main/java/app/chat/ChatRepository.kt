/*
 * Implements ImRepository for chat by building three helpers over the same DAOs, dispatcher and
 * token store: a MessageSender, a ConversationRepository and a MessageSyncManager. Construction
 * also starts the sync manager's long-running handlers in a private IO scope. Each public call
 * then either forwards to one of the helpers or reads and writes the DAOs directly. Many later
 * members only forward to another member, sometimes passing arguments by position into parameters
 * with different names. Results come back as Result values, and markFailed is the failure path the
 * sender calls back into.
 */
package app.chat

import android.util.Log
import app.cache2.CacheMetaDao
import app.cache2.ConversationDao
import app.cache2.MessageDao
import app.cache2.deleteByLocalId
import app.network.NetworkMonitor
import app.storage.SessionState
import app.storage.TokenStore
import app.websocket.ExceptionLogger
import app.websocket.MessageDispatcher
import com.alderex.data.remote.api.FileApi
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.MessageInfo
import app.cache2.getConversationsFlow
import app.cache2.getMessagesFlow
import app.cache2.getUnreadCountFlow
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
 * Constructor parameters without val or override, such as cacheMetaDao, tokenStore, networkMonitor
 * and sessionState, are used only inside init, where they are handed to the helpers.
 */
class ChatRepository(
    private val messageApi: MessageApi, private val fileApi: FileApi,
    internal val statusApi: StatusApi,
    override val messageDao: MessageDao, override val conversationDao: ConversationDao,
    cacheMetaDao: CacheMetaDao,
    override val cacheStore: MessageDispatcher,
    tokenStore: TokenStore, networkMonitor: NetworkMonitor,
    sessionState: SessionState
) : ImRepository {
    /**
     * Public, so outside code can reach the sync manager that handles incoming traffic, acks and
     * ranges; assigned once in init.
     */
    val syncManager: MessageSyncManager
    private val mediaSender: MessageSender
    val conversationRepo: ConversationRepository
    init {
        // SupervisorJob keeps one failed child from cancelling the other handlers launched below.
        // Dispatchers.IO moves their work off the main thread, and ExceptionLogger(1) is added to
        // every child's context. This scope is kept only in a local variable, so it is reachable
        // only through the coroutines launched from it.
        val repository =
            CoroutineScope(SupervisorJob().plus(Dispatchers.IO).plus(ExceptionLogger(1)))
        // The lambda routes the sender's failures into markFailed, so the sender can mark a
        // message through this repository's messageDao without holding the repository itself.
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
        // Built last because it takes conversationRepo as an argument. It also shares the scope,
        // so work it launches runs under the same supervisor.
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
        // Each handler runs in its own coroutine, so a handler that suspends forever does not
        // block the ones after it. Launch order does not fix the order in which they start
        // running.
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

    /**
     * Although the name suggests fetching, the range is handed to syncManager.cleanupExpiredRange,
     * and its Result is returned as is.
     */
    override suspend fun fetchMessageHistory(
        startTime: Long,
        endTime: Long
    ): Result<Unit> = syncManager.cleanupExpiredRange(startTime, endTime)

    override suspend fun fetchMessages(
        startTime: Long,
        endTime: Long
    ): Result<Unit> = syncManager.syncRangeState(startTime, endTime)

    override suspend fun fetchUserProfile(userId: String): Result<ConversationInfo> =
        conversationRepo.fetchConversationInfo(userId)

    override suspend fun fetchConversations(): Result<List<ConversationInfo>> =
        conversationRepo.fetchConversations()

    override suspend fun deleteConversationLocally(conversationId: String) {
        conversationRepo.deleteConversationLocally(conversationId)
    }

    override suspend fun setPinned(userId: String, pinned: Boolean): Result<Unit> =
        conversationRepo.setPinned(userId, pinned)

    /**
     * The DAO flow can emit null, for example when there are no rows to sum, so null becomes 0.
     */
    override fun unreadCountFlow(): Flow<Int> =
        conversationDao.getUnreadCountFlow().map { it ?: 0 }

    override suspend fun setMuted(userId: String, muted: Boolean): Result<Unit> =
        conversationRepo.setMuted(userId, muted)

    override suspend fun removeConversation(userId: String): Result<Unit> =
        syncManager.deleteConversation(userId)

    /**
     * Runs on Dispatchers.IO whatever dispatcher the caller uses.
     */
    override suspend fun clearMessages(conversationId: String): Result<Unit> =
        withContext(Dispatchers.IO) { syncManager.clearMessages(conversationId) }

    /**
     * map { } turns the sender's success value into Unit and leaves a failure untouched.
     */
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
    ): Result<Unit> = mediaSender.sendMessage(receiverId, senderId, content, isGroup, contentType, replyId, effectTime, mediaUrl, fileName, extra).map { }

    override suspend fun sendLocationMessage(
        receiverId: String,
        senderId: Long,
        latitude: Double,
        longitude: Double,
        address: String?,
        title: String?,
        isGroup: Boolean
    ): Result<Unit> = mediaSender.sendLocationMessage(receiverId, senderId, latitude, longitude, address, title, isGroup).map { }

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
    ): Result<Unit> = mediaSender.sendMediaMessage(receiverId, senderId, mediaUrl, isGroup, duration, effectTime, fileName, thumbnailUrl, extra).map { }

    override suspend fun replyStatus(
        statusId: Long,
        request: ShareStatusRequest
    ): Result<Unit> = conversationRepo.shareStatus(statusId, request).map { }

    override suspend fun updateGroup(
        channelId: String,
        url: String,
        imageUrl: String?,
        channelTypeupdateUserGroup: String?,
        totalRows: Int?,
        totalPages: Int?,
        currentPage: Int?
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // url is passed to the sender as its last constructor argument, after currentPage.
        // send()'s success value is dropped to Unit.
        UpdateMediaUrlSender(this@ChatRepository, channelId, imageUrl, channelTypeupdateUserGroup, totalRows, totalPages, currentPage, url).send().map { }
    }

    override suspend fun deleteConversationMessages(conversationId: String) {
        withContext(Dispatchers.IO) {
            messageDao.deleteByConversationId(conversationId)
        }
    }

    override suspend fun wipeLocal(localId: String) {
        withContext(Dispatchers.IO) {
            messageDao.deleteByLocalId(localId)
        }
    }

    // The members below are the names the view models and their helpers call; each runs through
    // the member above that does the same work.

    override suspend fun loadUnreadStatus(): Result<List<ConversationEntity>> = fetchConversations().map { getAllConversations() }

    override suspend fun syncConversations(): Result<List<ConversationEntity>> = loadUnreadStatus()

    override suspend fun syncConversationState(limit: Int, conversationId: String, beforeSeq: Long?): Result<Pair<List<MessageEntity>, Boolean>> =
        fetchHistory(limit, conversationId, beforeSeq)

    /** A page of stored messages older than the server id [beforeSeq] (the oldest shown; null: the newest). */
    override suspend fun fetchHistory(limit: Int, conversationId: String, beforeSeq: Long?): Result<Pair<List<MessageEntity>, Boolean>> = runCatching {
        // A message with a missing or non-numeric serverId counts as Long.MAX_VALUE, so it is left
        // out whenever beforeSeq is given. Messages keep the order that queryLocalMessage returns.
        val older = syncManager.queryLocalMessage(conversationId).filter { beforeSeq == null || (it.serverId?.toLongOrNull() ?: Long.MAX_VALUE) < beforeSeq }
        // For example, with limit 2 and five matching messages [a,b,c,d,e], the page is [b,a] and
        // the flag is true because 5 > 2. With exactly two matches the flag is false.
        Pair(older.take(limit).reversed(), older.size > limit)
    }

    override suspend fun fetchHistory(messageId: Long, targetId: Long): Result<Unit> = fetchMessageHistory(messageId, targetId)

    override suspend fun fetchHistoryRange(messageId: Long, targetId: Long): Result<Unit> = fetchMessages(messageId, targetId)

    override suspend fun clearHistory(conversationId: String) = markConversationRead(conversationId)

    override suspend fun markRead(conversationId: String) = markConversationRead(conversationId)

    /**
     * invoke() runs the resend coroutine for msgId, and its success value is dropped to Unit.
     */
    override suspend fun queryConversationName(msgId: String): Result<Unit> = ResendMessageCoroutine(this, msgId).invoke().map { }

    /**
     * Arguments go by position into updateGroup: msgId becomes channelId, thumbnailUrl becomes
     * imageUrl, the channel type is null, and duration, width and height fill totalRows,
     * totalPages and currentPage.
     */
    override suspend fun updateAndSend(msgId: String, url: String, thumbnailUrl: String?, duration: Int?, width: Int?, height: Int?): Result<Unit> =
        updateGroup(msgId, url, thumbnailUrl, null, duration, width, height)

    override suspend fun runSync(messageId: String): Result<Unit> = withContext(Dispatchers.IO) { SaveMediaPermissionJob(syncManager, messageId).execute() }

    override fun getMessages(conversationId: String): Flow<List<MessageEntity>> = messageDao.getMessagesFlow(conversationId)

    override suspend fun updateConversation(conversationId: String) {
        conversationDao.markAsLeft(conversationId)
    }

    /**
     * Arguments go by position into sendMessage: groupId becomes senderId, burnAfterRead becomes
     * isGroup, burnSeconds becomes contentType, mentionUserIds becomes replyId, and the four
     * quoted fields become effectTime, mediaUrl, fileName and extra.
     */
    override suspend fun uploadImage(
        conversationId: String, groupId: Long, content: String, burnAfterRead: Boolean, burnSeconds: Int?,
        mentionUserIds: String?, quotedMessageId: Long?, quotedContent: String?, quotedSenderNickname: String?, quotedMessageType: String?
    ): Result<Unit> = sendMessage(conversationId, groupId, content, burnAfterRead, burnSeconds, mentionUserIds, quotedMessageId, quotedContent, quotedSenderNickname, quotedMessageType)

    /**
     * Arguments go by position into sendMediaMessage: content becomes mediaUrl, burnAfterRead
     * becomes isGroup, burnSeconds becomes duration, and the four quoted fields become effectTime,
     * fileName, thumbnailUrl and extra.
     */
    override suspend fun uploadFile(
        conversationId: String, targetUserId: Long, content: String, burnAfterRead: Boolean, burnSeconds: Int?,
        quotedMessageId: Long?, quotedContent: String?, quotedSenderNickname: String?, quotedMessageType: String?
    ): Result<Unit> = sendMediaMessage(conversationId, targetUserId, content, burnAfterRead, burnSeconds, quotedMessageId, quotedContent, quotedSenderNickname, quotedMessageType)

    /**
     * Unlike the other senders, the sent MessageEntity is returned without mapping to Unit. Here
     * name becomes address, address becomes title, and burnAfterRead becomes isGroup.
     */
    override suspend fun uploadVoice(
        conversationId: String, targetUserId: Long, latitude: Double, longitude: Double, name: String, address: String, burnAfterRead: Boolean
    ): Result<MessageEntity> = mediaSender.sendLocationMessage(conversationId, targetUserId, latitude, longitude, name, address, burnAfterRead)

    /**
     * Not a suspend function, so it only asks the dispatcher to connect and does not wait for the
     * connection.
     */
    override fun refresh() {
        cacheStore.ensureConnected()
    }

    override suspend fun pullMessages(messageId: String): Result<Unit> = deleteMessage(messageId)

    override suspend fun clearMessagesBefore(conversationId: String) = deleteConversationMessages(conversationId)

    override suspend fun syncAll(): Result<List<MessageInfo>> = LoadOfflineMessages(syncManager)()

    /**
     * runCatching turns any exception from the local delete into a failed Result.
     */
    override suspend fun fetchConversation(conversationId: String): Result<Unit> = runCatching { deleteConversationLocally(conversationId) }

    override suspend fun fetchConversationInfo(conversationId: String): Result<ConversationInfo> = conversationRepo.fetchConversationInfo(conversationId)

    /**
     * Always wrapped as success. If the continuation throws, the exception escapes this call
     * instead of becoming a failed Result.
     */
    override suspend fun deleteConversation(conversationId: String): Result<Unit> = Result.success(RestoreFriendSessionContinuation(conversationRepo, conversationId)())

    override suspend fun deleteConversationOnServer(conversationId: String): Result<Unit> = DeleteConversationCall(conversationRepo, conversationId)()

    override suspend fun getConversation(conversationId: String): ConversationEntity? = conversationDao.getConversationById(conversationId)

    override suspend fun getLatestUnreadMention(conversationId: String, afterSeq: Long): MessageEntity? =
        syncManager.queryLocalMessage(conversationId).firstOrNull { it.localCreatedAt > afterSeq && it.status != "READ" && it.mentionUserIds != null }

    override suspend fun getAllConversations(): List<ConversationEntity> = conversationDao.getAllConversations()

    override suspend fun shareStatus(statusId: Long, request: ShareStatusRequest): Result<Unit> = replyStatus(statusId, request)

    override fun getForcedRefreshFlow(): Flow<Unit> = cacheStore.unreadRefreshRequestFlow

    override fun observeConversations(): Flow<List<ConversationEntity>> = conversationDao.getConversationsFlow()

    override fun observeTotalUnreadCount(): Flow<Int> = unreadCountFlow()

    override suspend fun removeLastMessage(conversationId: String) {
        // Clears the stored last-message fields by passing nulls, and stamps the row with the
        // current time.
        conversationDao.updateLastMessage(conversationId, null, null, null, System.currentTimeMillis())
    }

    override suspend fun blockConversation(blockedIds: Set<Long>) {
        // Only PRIVATE conversations whose target user is in blockedIds are deleted. If nothing
        // matches, deleteByIdSet receives an empty set.
        conversationDao.deleteByIdSet(getAllConversations().filter { it.type == "PRIVATE" && it.targetUserId in blockedIds }.map { it.id }.toSet())
    }

    // Marks the local message as failed and returns the error as a failed result.
    internal suspend fun <T> markFailed(
        localIdreturnTypeFailure: String,
        errorreturnTypeFailure: String
    ): Result<T> {
        // Passes the local id and the literal "FAILED" to updateServerIdByMsgId before building
        // the failure.
        messageDao.updateServerIdByMsgId(localIdreturnTypeFailure, "FAILED")
        // T is free, so the same helper can produce a failed Result of whatever type the caller
        // expects, with the message wrapped in a MessageException.
        return Result.failure(MessageException(errorreturnTypeFailure))
    }
}
