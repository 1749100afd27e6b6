/*
 * Keeps the local message and conversation store in step with the chat socket and the server.
 * Incoming events arrive on the flows of messageSender (ACKs, chat messages, recalls, burn
 * timeouts, read receipts, mentions, friend changes, unread refreshes), and each collecting method
 * handles one flow. Server copies of your own sends are merged into their local rows by client
 * msgId, or by content when that id is missing. Recent FAILED messages are sent again each time
 * the socket reconnects. Burn-after-read reads and destructions are reported by numeric server id,
 * and reports skipped before a message had that id are sent again when the id is merged. Each
 * collecting method returns only when its flow ends, so a caller needs a separate coroutine for
 * each one.
 */
package app.chat

import android.util.Log
import app.cache2.ConversationDao
import app.cache2.MessageDao
import app.cache2.findByIdOrServerId
import app.cache2.findFailedSince
import app.cache2.findSendingByType
import app.cache2.insertAll
import app.cache2.markBurned
import app.cache2.updateBurnStartTime
import app.storage.SessionState
import app.storage.TokenStore
import app.websocket.MessageDispatcher
import app.websocket.ConnectionState
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.model.MessageAck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * One log tag is shared by every log line of this class, so the whole sync path can be filtered
 * together.
 */
private const val TAG_WD_IM = "WD_IM"

/**
 * In this class messageSender supplies every event flow, the socket and the send calls. dispatcher
 * is used only for the current user id. config fetches conversations and is handed to the mention,
 * friend-restore and friend-delete helpers.
 */
class MessageSyncManager(
    scope: CoroutineScope,
    val messageRepository: MessageDao,
    val conversationRepository: ConversationDao,
    val messageSender: MessageDispatcher,
    val messageApi: MessageApi,
    val dispatcher: TokenStore,
    val cache: SessionState,
    val config: ConversationReadStore
) {

    var syncJob: Job? = null

    /**
     * Looks up the local row of one of your own messages that came back from the server. The
     * second LocalEchoMatch value is 1 on a hit, otherwise the number of content candidates.
     * collectIncomingMessages calls this only when msgId is null, so there the content fallback
     * decides the result.
     */
    private suspend fun findLocalEcho(message: MessageEntity): LocalEchoMatch {
        val clientMsgId = message.msgId
        if (clientMsgId != null) {
            // A client msgId hit wins at once, without checking sender, type or content.
            messageRepository.findByMsgId(clientMsgId)?.let { return LocalEchoMatch(it, 1) }
        }

        // 没有 clientMsgId 命中时，在同会话同类型的发送中消息里按内容兜底匹配
        val candidates = messageRepository.findSendingByType(
            message.conversationId,
            message.messageType,
            20
        ).filter { local ->
            local.senderId == message.senderId &&
                local.receiverId == message.receiverId &&
                when (local.messageType) {
                    "IMAGE", "VIDEO", "VOICE" ->
                        !local.mediaUrl.isNullOrBlank() && local.mediaUrl == message.mediaUrl
                    "TEXT", "PARTY_INVITE", "PARTY_CANCELLED",
                    "PARTY_MODIFIED", "LOCATION", "STATUS_SHARE" ->
                        local.content == message.content
                    else -> false
                }
        }

        // A merge happens only when exactly one candidate matches. For example, two pending TEXT
        // rows that both say "hi" give a size of 2, so no row is merged and the echo is stored as
        // its own message.
        return when {
            candidates.size == 1 -> LocalEchoMatch(candidates.single(), 1)
            candidates.size > 1 -> {
                Log.w(TAG_WD_IM, "[Incoming] 自己消息回显缺少 clientMsgId 且候选不唯一，跳过兜底合并: serverId=${message.serverId}, candidates=${candidates.size}")
                LocalEchoMatch(null, candidates.size)
            }
            else -> {
                Log.v(TAG_WD_IM, "[Incoming] 自己消息回显缺少 clientMsgId 且无匹配候选，跳过兜底合并: serverId=${message.serverId}")
                LocalEchoMatch(null, candidates.size)
            }
        }
    }

    /**
     * Used when an ACK cannot be tied to a row by client id. A messageId of 0 or below skips the
     * lookup and goes straight to the warning.
     */
    suspend fun handleAckFallback(ack: MessageAck, status: String) {
        val messageId = ack.messageId
        if (messageId > 0) {
            val localMessage = messageRepository.findByIdOrServerId(messageId)
            if (localMessage != null) {
                // Passes the local row's id and the ACK status string to the DAO call.
                messageRepository.updateMsgIdByServerId(localMessage.id, status)
                Log.d(TAG_WD_IM, "[ACK][兜底] 通过messageId=${messageId}匹配到本地消息，已更新状态为$status")
                return
            }
        }
        Log.w(TAG_WD_IM, "[ACK][兜底] 无法精确匹配本地消息，等待超时机制兜底处理。ACK信息: messageId=$messageId, conversationId=${ack.conversationId}, status=${ack.status}")
    }

    /**
     * Stores server messages without duplicating rows the device already has. Either a known
     * server id or a known client msgId counts as already present.
     */
    suspend fun mergeLocalSentMessages(serverMessages: List<MessageEntity>, tag: String) {
        if (serverMessages.isEmpty()) return
        // Each message's key is its serverId, or its id when serverId is null. Blank keys are
        // dropped so they are never queried.
        val serverIds = serverMessages
            .map { it.serverId ?: it.id.takeIf { id -> id.isNotBlank() } }
            .filterNotNull()
            .filter { it.isNotBlank() }
        val existingServerIds = if (serverIds.isNotEmpty()) {
            // The lookups go in batches of 500, so 1200 ids become three queries of 500, 500 and
            // 200.
            serverIds.chunked(500)
                .flatMap { batch -> messageRepository.findExistingServerIds(batch) }
        } else {
            emptyList()
        }
        val clientMsgIds = serverMessages
            .map { it.msgId }
            .filter { !it.isNullOrBlank() }
            .filterNotNull()
        val existingClientMsgIds = if (clientMsgIds.isNotEmpty()) {
            clientMsgIds.chunked(500)
                .flatMap { batch -> messageRepository.findExistingMsgIds(batch) }
        } else {
            emptyList()
        }
        val existingClientMsgSet = existingClientMsgIds.toSet()
        val existingServerIdSet = existingServerIds.toSet()

        // 服务端消息对应本地已发送的消息时，把服务端 ID 合并到本地记录上
        serverMessages.forEach { message ->
            val msgId = message.msgId
            val serverId = message.serverId ?: message.id
            if (msgId != null && msgId.isNotBlank() && msgId in existingClientMsgSet && serverId.isNotBlank()) {
                // The row is read before the update so that reportBurnAfterRead still sees it
                // without a server id. That is the only state in which it sends the missed burn
                // reports.
                val localMessage = messageRepository.findByMsgId(msgId)
                messageRepository.updateServerIdAndStatus(msgId, serverId, message.status)
                if (localMessage != null) {
                    reportBurnAfterRead(localMessage, serverId, tag)
                }
                Log.d(TAG_WD_IM, "$tag 合并本地发送消息: msgId=$msgId -> serverId=$serverId")
            }
        }

        // A message is inserted only if neither of its keys was found. Example: with A's msgId
        // known locally, B's serverId known and C new, A is merged and C is inserted, and the log
        // reads 1 inserted, 2 skipped.
        val newMessages = serverMessages.filter { message ->
            val serverId = message.serverId ?: message.id
            val msgId = message.msgId
            serverId !in existingServerIdSet &&
                !(msgId != null && !msgId.isBlank() && msgId in existingClientMsgSet)
        }
        if (newMessages.isEmpty()) return

        messageRepository.insertAll(newMessages)
        Log.d(
            TAG_WD_IM,
            "$tag 插入 ${newMessages.size} 条服务端消息，跳过 ${serverMessages.size - newMessages.size} 条"
        )
    }

    /**
     * Sends FAILED messages from the last five minutes (300000 ms) again. Rows that cannot be sent
     * right now are recorded FAILED again, and manual retry is left to the user.
     */
    private suspend fun retryFailedMessages() {
        try {
            val fiveMinutesAgo = System.currentTimeMillis() - 5 * 60 * 1000L
            val failedMessages = messageRepository.findFailedSince(fiveMinutesAgo)

            if (failedMessages.isEmpty()) {
                Log.d(TAG_WD_IM, "[Retry] 无需重发的消息")
                return
            }

            Log.i(TAG_WD_IM, "[Retry] 检测到 ${failedMessages.size} 条需重发的 FAILED 消息")

            // The key is msgId when present, else id. That same key drives the skip check and
            // every status write below.
            failedMessages.forEach { message ->
                val messageId = message.msgId ?: message.id
                // A message the socket still holds goes out from its queue on reconnect, and one whose ACK came
                // meanwhile is no longer FAILED: sent here too, either would reach the other side twice.
                if (messageSender.socket.holdsMessage(messageId) ||
                    messageRepository.findByMsgId(messageId)?.let { it.status != "FAILED" } == true) return@forEach
                // An exception from one message records that message FAILED and lets the loop go
                // on to the next.
                try {
                    // SENDING is written before the send so the row no longer counts as FAILED
                    // while it is in flight.
                    messageRepository.updateServerIdByMsgId(messageId, "SENDING")

                    when (message.messageType) {
                        "TEXT" -> {
                            messageSender.sendTextMessage(
                                messageId,
                                message.receiverId,
                                message.content ?: "",
                                message.burnAfterRead,
                                message.burnDuration,
                                message.conversationId,
                                message.replyToMessageId,
                                message.mentionUserIds
                            )
                            Log.i(TAG_WD_IM, "[Retry] TEXT 重发成功: msgId=$messageId")
                        }
                        "IMAGE" -> {
                            // Media can be sent again only if its URL is already remote. A local
                            // file path still needs an upload, which this retry does not do.
                            val mediaUrl = message.mediaUrl
                            if (mediaUrl == null) {
                                Log.w(TAG_WD_IM, "[Retry] IMAGE 消息缺少 mediaUrl，跳过: msgId=$messageId")
                                messageRepository.updateServerIdByMsgId(messageId, "FAILED")
                            } else if (isRemoteUrl(mediaUrl)) {
                                messageSender.sendImageMessage(
                                    messageId,
                                    message.receiverId,
                                    mediaUrl,
                                    message.thumbnailUrl,
                                    message.originalUrl,
                                    message.burnAfterRead,
                                    message.burnDuration,
                                    message.conversationId
                                )
                                Log.i(TAG_WD_IM, "[Retry] IMAGE 重发成功: msgId=$messageId")
                            } else {
                                Log.w(TAG_WD_IM, "[Retry] IMAGE 仍是本地路径，保留FAILED等待手动重传上传: msgId=$messageId")
                                messageRepository.updateServerIdByMsgId(messageId, "FAILED")
                            }
                        }
                        "VOICE" -> {
                            val mediaUrl = message.mediaUrl
                            if (mediaUrl == null) {
                                Log.w(TAG_WD_IM, "[Retry] VOICE 消息缺少 mediaUrl，跳过: msgId=$messageId")
                                messageRepository.updateServerIdByMsgId(messageId, "FAILED")
                            } else if (isRemoteUrl(mediaUrl)) {
                                // A null duration is sent as 0.
                                messageSender.sendVoiceMessage(
                                    message.receiverId,
                                    messageId,
                                    mediaUrl,
                                    message.mediaDuration ?: 0,
                                    message.conversationId,
                                    message.burnAfterRead
                                )
                                Log.i(TAG_WD_IM, "[Retry] VOICE 重发成功: msgId=$messageId")
                            } else {
                                Log.w(TAG_WD_IM, "[Retry] VOICE 仍是本地路径，保留FAILED等待手动重传上传: msgId=$messageId")
                                messageRepository.updateServerIdByMsgId(messageId, "FAILED")
                            }
                        }
                        "VIDEO" -> {
                            val mediaUrl = message.mediaUrl
                            if (mediaUrl == null) {
                                Log.w(TAG_WD_IM, "[Retry] VIDEO 消息缺少 mediaUrl，跳过: msgId=$messageId")
                                messageRepository.updateServerIdByMsgId(messageId, "FAILED")
                            } else if (isRemoteUrl(mediaUrl)) {
                                messageSender.sendVideoMessage(
                                    messageId,
                                    message.receiverId,
                                    mediaUrl,
                                    message.thumbnailUrl,
                                    message.mediaDuration ?: 0,
                                    message.burnAfterRead,
                                    message.burnDuration,
                                    message.conversationId,
                                    message.videoWidth,
                                    message.videoHeight
                                )
                                Log.i(TAG_WD_IM, "[Retry] VIDEO 重发成功: msgId=$messageId")
                            } else {
                                Log.w(TAG_WD_IM, "[Retry] VIDEO 仍是本地路径，保留FAILED等待手动重传上传: msgId=$messageId")
                                messageRepository.updateServerIdByMsgId(messageId, "FAILED")
                            }
                        }
                        "LOCATION" -> {
                            // A location with null content goes out as an empty JSON object.
                            messageSender.sendLocationMessage(
                                messageId,
                                message.receiverId,
                                message.content ?: "{}",
                                message.burnAfterRead,
                                message.burnDuration,
                                message.conversationId
                            )
                            Log.i(TAG_WD_IM, "[Retry] LOCATION 重发成功: msgId=$messageId")
                        }
                        else -> {
                            Log.d(TAG_WD_IM, "[Retry] 跳过不支持自动重发的消息类型: ${message.messageType}, msgId=$messageId")
                            messageRepository.updateServerIdByMsgId(messageId, "FAILED")
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG_WD_IM, "[Retry] 重发失败: msgId=$messageId", e)
                    messageRepository.updateServerIdByMsgId(messageId, "FAILED")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG_WD_IM, "[Retry] 查询 FAILED 消息异常", e)
        }
    }

    /**
     * Sends the same catch-up reports as reportBurnAfterRead, logged under the [History] tag.
     */
    private suspend fun reportHistoryBurn(message: MessageEntity, serverId: String) {
        reportBurnAfterRead(message, serverId, "[History]")
    }

    /**
     * Uses the parsed sync time when it is above zero, otherwise the current time. The same value
     * is passed for both time arguments, and null is passed where collectIncomingMessages passes
     * the message type.
     */
    private suspend fun saveSyncedMessage(conversationId: String, lastMessageId: String?, preview: String?, lastSyncTime: String?) {
        val timestamp = lastSyncTime?.let { ChatUtils.parseTimestampMillis(it) }
            ?.takeIf { it > 0 }
            ?: System.currentTimeMillis()
        conversationRepository.updateLastMessage(conversationId, preview, timestamp, null, timestamp)
    }

    /**
     * The row is marked burned locally before any network call, so a failed report never leaves
     * the message visible.
     */
    suspend fun reportBurnDestroyed(localId: String) {
        messageRepository.markBurned(localId)
        val localMessage = messageRepository.findById(localId)
        // The server id comes from the row's serverId, or from the local id itself when it is
        // numeric. Incoming rows are stored with the server id as their id. A UUID-like local id
        // with no serverId yields null and is skipped.
        val serverId = localMessage?.serverId?.toLongOrNull() ?: localId.toLongOrNull()
        if (serverId == null) {
            Log.v(TAG_WD_IM, "[BurnTimer] messageId尚未同步到服务端，跳过销毁上报: localId=$localId")
            return
        }
        try {
            // An HTTP failure is only logged. Here it is not retried.
            messageApi.notifyBurnForUser(serverId)
        } catch (e: Exception) {
            Log.w(TAG_WD_IM, "[BurnTimer] notifyBurnForUser HTTP 失败, messageId=$serverId: ${e.message}")
        }
    }

    /**
     * The burn start time is set to now before reporting, so the countdown starts even when the
     * server cannot be reached yet.
     */
    suspend fun reportBurnRead(localId: String) {
        messageRepository.updateBurnStartTime(localId, System.currentTimeMillis())
        val localMessage = messageRepository.findById(localId)
        val serverId = localMessage?.serverId?.toLongOrNull() ?: localId.toLongOrNull()
        if (serverId == null) {
            Log.v(TAG_WD_IM, "[BurnTimer] messageId尚未同步到服务端，跳过上报: localId=$localId")
            return
        }
        // The socket report and the HTTP report are caught separately, so a failure in one does
        // not stop the other.
        try {
            messageSender.sendBurnRead(serverId)
        } catch (e: Exception) {
            Log.w(TAG_WD_IM, "[BurnTimer] sendBurnRead 失败, messageId=$serverId: ${e.message}")
        }
        try {
            messageApi.notifyBurnRead(serverId)
        } catch (e: Exception) {
            Log.w(TAG_WD_IM, "[BurnTimer] notifyBurnRead HTTP 失败, messageId=$serverId: ${e.message}")
        }
    }

    /**
     * Sends the burn reports that could not be sent before the message had a server id. It does
     * nothing unless the message is burn-after-read and its row still has no serverId.
     */
    suspend fun reportBurnAfterRead(message: MessageEntity, serverMessageId: String, tag: String) {
        if (!message.burnAfterRead) return

        val localId = message.id
        val hasServerId = !message.serverId.isNullOrBlank()
        if (hasServerId) return

        // serverMessageId must parse to a positive Long. "12345" goes on, while "abc" or "0"
        // returns with nothing sent.
        val serverId = serverMessageId.toLongOrNull() ?: return
        if (serverId <= 0) return

        // 已启动销毁倒计时的消息，补发已读上报
        if (message.burnStartTime != null) {
            try {
                messageSender.sendBurnRead(serverId)
            } catch (e: Exception) {
                Log.w(TAG_WD_IM, "$tag 延迟 sendBurnRead 失败, messageId=$serverId: ${e.message}")
            }
            try {
                messageApi.notifyBurnRead(serverId)
                Log.d(TAG_WD_IM, "$tag 已补发密语已读上报: localId=$localId, serverId=$serverId")
            } catch (e: Exception) {
                Log.w(TAG_WD_IM, "$tag 延迟 notifyBurnRead 失败, messageId=$serverId: ${e.message}")
            }
        }

        // 如果消息已销毁，补发销毁通知
        if (message.isBurned) {
            try {
                messageApi.notifyBurnForUser(serverId)
                Log.d(TAG_WD_IM, "$tag 已补发密语销毁上报: localId=$localId, serverId=$serverId")
            } catch (e: Exception) {
                Log.w(TAG_WD_IM, "$tag 延迟 notifyBurnForUser 失败, messageId=$serverId: ${e.message}")
            }
        }
    }

    /** Applies each send ACK to its local message. */
    suspend fun startAckBatcher() {
        // The call keeps its coroutine busy for as long as messageAckFlow emits.
        messageSender.messageAckFlow.collect(AckCollector(this))
    }

    /**
     * Stores each incoming chat message (an echo of an own send is merged into its local row) and
     * puts it on its conversation: preview, and one more unread when it comes from the other side
     * and was not stored yet.
     */
    suspend fun collectIncomingMessages() {
        messageSender.chatMessageFlow.collect { event ->
            val conversationId = event.conversationId ?: return@collect
            val selfId = dispatcher.getUserId()
            val serverId = event.messageId.toString()
            // The server message id is stored as both id and serverId, which lets the burn reports
            // parse the local id as a server id.
            val message = MessageEntity(
                id = serverId, msgId = event.clientMsgId, conversationId = conversationId,
                senderId = event.senderId, receiverId = event.receiverId, content = event.content,
                messageType = event.messageType ?: "TEXT", mediaUrl = event.mediaUrl,
                mediaDuration = event.mediaDuration, thumbnailUrl = event.thumbnailUrl,
                burnAfterRead = event.burnAfterRead, burnDuration = event.burnDuration,
                senderNickname = event.senderNickname, senderAvatar = event.senderAvatar,
                mentionUserIds = event.mentionUserIds, createdAt = event.createTime ?: "",
                serverId = serverId, replyToMessageId = event.replyToMessageId,
                replyToContent = event.replyToContent, replyToSenderId = event.replyToSenderId,
                replyToSenderName = event.replyToSenderName, replyToMessageType = event.replyToMessageType,
                videoWidth = event.videoWidth, videoHeight = event.videoHeight, originalUrl = event.originalUrl
            )
            val fromSelf = event.senderId == selfId
            // The content fallback runs only for your own messages without a client id. Those with
            // one are matched by msgId inside mergeLocalSentMessages.
            val echo = if (fromSelf && message.msgId == null) findLocalEcho(message).message else null
            // Checked before storing, because after the merge the server id would always be found
            // and no unread count would ever be added. Messages of your own are never counted.
            val alreadyStored = !fromSelf && messageRepository.findExistingServerIds(listOf(serverId)).isNotEmpty()
            if (echo != null) {
                // A matched echo only updates the existing row to SENT under the new server id. No
                // second row is inserted.
                messageRepository.updateServerIdAndStatus(echo.msgId ?: echo.id, serverId, "SENT")
            } else {
                mergeLocalSentMessages(arrayListOf(message), "[Incoming]")
            }
            val now = System.currentTimeMillis()
            // A missing conversation is created on the spot. An id such as "group_42" becomes
            // GROUP, and anything else becomes PRIVATE. The target is the receiver for your own
            // messages and the sender otherwise.
            if (conversationRepository.getConversationById(conversationId) == null) {
                conversationRepository.insertConversation(
                    ConversationEntity(
                        id = conversationId,
                        type = if (conversationId.startsWith("group_")) "GROUP" else "PRIVATE",
                        targetUserId = if (fromSelf) event.receiverId else event.senderId,
                        targetNickname = if (fromSelf) "" else event.senderNickname ?: "",
                        targetAvatar = if (fromSelf) null else event.senderAvatar
                    )
                )
            }
            // The preview time is the local receive time, not the event's createTime.
            conversationRepository.updateLastMessage(conversationId, message.content, now, message.messageType, now)
            // A redelivered message whose server id was already stored does not raise the unread
            // count a second time.
            if (!fromSelf && !alreadyStored) conversationRepository.incrementUnreadCount(conversationId, 1)
        }
    }

    /** Marks local messages recalled as the server announces it. */
    suspend fun handlePrivateChatSessionInvalidated() {
        messageSender.messageRevokeFlow.collect(MessageEventCollector(this, 1))
    }

    /** Burns the local copy of a burn-after-read message when its time is up. */
    suspend fun handleMsgEffectionBroadcast() {
        messageSender.burnTimeoutFlow.collect(MessageEventCollector(this, 0))
    }

    /** Marks my messages of a private chat READ up to the one the other side says it has read. */
    suspend fun handlePrivateChatSessionUpdated() {
        messageSender.readReceiptFlow.collect(ReadReceiptHandler(this))
    }

    /** Marks a group chat in which someone called me with @ (MENTION_NOTIFY), for the list's [有人@我]. */
    suspend fun handleIncomingIMInvitations() {
        messageSender.mentionFlow.collect(MentionEventHandler(config))
    }

    /**
     * Each time the friend list changes (FRIEND_CHANGED), lifts the friend-deleted mark of the private
     * chats that the server's list holds as a friend's chat again (no longer temporary).
     */
    suspend fun handleFriendListRefresh() {
        messageSender.friendListRefreshFlow.collect {
            // A failed fetch yields null, so that refresh is skipped with no error.
            config.fetchConversations().getOrNull()?.filter { it.type == "PRIVATE" && !it.isTemporaryChat }?.forEach {
                // Conversations missing locally, or not marked friend-deleted, are left as they
                // are.
                if (conversationRepository.getConversationById(it.id)?.isFriendDeleted == true) RestoreFriendSessionContinuation(config, it.id)()
            }
        }
    }

    /** Drops the socket's offline-queued messages older than a day (WebSocketManager.cleanExpiredMessages). */
    suspend fun cleanSentMessageHistory() = messageSender.socket.cleanExpiredMessages()

    /** Reloads the conversation list whenever the server asks for the unread counts to be refreshed. */
    suspend fun handleConversationUpdates() {
        // The fetch result is discarded, so a failed refresh is ignored until the next request.
        messageSender.unreadRefreshRequestFlow.collect { config.fetchConversations() }
    }

    /**
     * Marks FAILED the messages whose send the socket or the server refused or that got no ACK in
     * time (SendingTimeoutMonitor: 30 s, 60 s while reconnecting, none while offline, checked every
     * 5 s), and re-sends the ones that failed lately each time the socket connects again.
     */
    suspend fun monitorAndRetrySendingMessages() {
        // coroutineScope keeps this call suspended while its children run. If any child fails or
        // the caller is cancelled, all of them are cancelled together.
        coroutineScope {
            launch { messageSender.closeEvents.collect(MessageEventCollector(this@MessageSyncManager, 2)) }
            launch { messageSender.serverErrorFlow.collect(MessageEventCollector(this@MessageSyncManager, 3)) }
            launch { SendingTimeoutMonitor(5_000L, this@MessageSyncManager, 60_000L, 30_000L).run() }
            messageSender.connectionState.collect { state -> onFlowStateChanged(state) }
        }
    }

    /** Re-sends the messages that failed lately each time the socket connects again. */
    suspend fun onFlowStateChanged(state: ConnectionState) {
        // Other states do nothing. The retry pass runs inside the state collector, so the next
        // state is handled only after the pass ends.
        if (state == ConnectionState.CONNECTED) retryFailedMessages()
    }

    suspend fun deleteMessage(localId: String): Result<Unit> = DeleteMessageJob(this, localId).execute()

    /** Recalls message [messageId]. */
    suspend fun deleteConversation(messageId: String): Result<Unit> = RecallMessage(this, messageId)()

    /** The stored messages of [conversationId], newest first. */
    suspend fun queryLocalMessage(conversationId: String): List<MessageEntity> =
        messageRepository.findVisibleByConversation(conversationId, -1)

    /** Forwards message [messageId] to the group [groupId]. */
    suspend fun cleanupExpiredRange(messageId: Long, groupId: Long): Result<Unit> =
        ForwardMessageAction(this, groupId, messageId).execute()

    /** Forwards message [messageId] to the user [userId]. */
    suspend fun syncRangeState(messageId: Long, userId: Long): Result<Unit> =
        ForwardMessageCall(this, messageId, userId).invoke()

    /** Marks the private conversation [conversationId] as one whose friend was deleted. */
    suspend fun clearMessages(conversationId: String): Result<Unit> = runCatching {
        // runCatching turns any exception from the marker into a failed Result. The marker's own
        // return value is discarded.
        FriendDeleteMarker(config, conversationId).execute()
        Unit
    }

    private companion object {
        private const val URL_PROTOCOL_HTTP = "http://"
        private const val URL_PROTOCOL_HTTPS = "https://"

        private fun isRemoteUrl(url: String): Boolean {
            return url.startsWith(URL_PROTOCOL_HTTP) || url.startsWith(URL_PROTOCOL_HTTPS)
        }
    }
}
