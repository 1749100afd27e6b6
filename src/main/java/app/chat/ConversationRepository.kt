package app.chat

import account.AccountStore
import com.alderex.data.remote.api.MessageApi
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.ShareStatusRequest
import app.cache2.ConversationDao
import dao.MessageDao
import dao.SessionDao
import kotlinx.coroutines.withContext
import settings.SettingsStore
import socket.ReceiptRepository

class ConversationRepository(
    private val conversationDao: ConversationDao,
    private val messageDao: MessageDao,
    private val sessionDao: SessionDao,
    private val messageApi: MessageApi,
    private val statusApi: StatusApi,
    private val timeSource: AccountStore,
    private val settingsStore: SettingsStore,
    private val receiptRepository: ReceiptRepository
) {
    suspend fun markConversationRead(conversationId: String) {
        // With no current user, nothing is marked read and no receipt goes out.
        val userId = timeSource.currentUserId() ?: return
        messageDao.markConversationRead(conversationId, userId)
        conversationDao.updateReadStatus(conversationId)
        val lastUnreadMessage = messageDao.findLastMessageByConversation(conversationId, userId)
        // Prefer the server id; fall back to the local id when it is missing or not numeric.
        val lastIncomingNumericId = lastUnreadMessage?.let { message ->
            (message.serverId?.toLongOrNull() ?: message.id.toLongOrNull())
        } ?: 0L
        // Zero means there is no last message or neither id parses as a number, so no read receipt
        // is sent.
        if (lastIncomingNumericId > 0L) {
            receiptRepository.sendReadReceipt(conversationId, lastIncomingNumericId)
        }
    }

    suspend fun shareStatus(receiverId: Long, request: ShareStatusRequest): Result<ShareStatusResponse> = withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching {
            val response = statusApi.shareStatus2(receiverId, request)
            // Any of these counts as failure: an unsuccessful response, a null body, or success
            // set to false. Code 403 gets its own message.
            if (!response.isSuccessful || response.body() == null || !response.body()!!.success) {
                throw HttpException(if (response.body()?.code == 403) "无权分享" else (response.body()?.message ?: "发送失败"))
            }
            // If data is null, the NullPointerException is caught by runCatching and returned as a
            // failure.
            response.body()!!.data!!
        }
    }

    suspend fun fetchConversationDetail(conversationId: String) = withContext(kotlinx.coroutines.Dispatchers.IO) {
        resultCallFrom {
            statusApi.fetchConversationDetail(conversationId)
        }.mapResult { response ->
            ConversationDetailSnapshot(
                me = response.me.toSummary(),
                peer = response.peer.toSummary(),
                isFriend = response.isFriend,
                remark = response.remark
            )
        }
    }

    suspend fun fetchConversationInfo(conversationId: String) = withContext(kotlinx.coroutines.Dispatchers.IO) {
        conversationId.conversationInfoCall()
    }

    suspend fun updateConversationPin(conversationId: String, pinned: Boolean) = withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching {
            // The server call comes before the local write, so the row is written only if
            // requireSuccess returns.
            requireSuccess(messageApi.updateConversationPin(conversationId, pinned), ::HttpException)
            conversationDao.updatePinStatus(conversationId, pinned)
        }
    }

    suspend fun updateConversationMute(conversationId: String, muted: Boolean) = withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching {
            requireSuccess(messageApi.updateConversationMute(conversationId, muted), ::HttpException)
            conversationDao.updateMuteStatus(conversationId, muted)
        }
    }

    suspend fun refreshConversations() = withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching {
            // With no current user this returns a success without doing anything.
            val currentUserId = timeSource.currentUserId() ?: return@runCatching
            val prefs = settingsStore.currentSettings
            val partnerId = resultCallFrom {
                statusApi.fetchStatuses()
            }.partnerIdOrNull(currentUserId).getOrNull()
            // A missing or blank partner id gives an empty list, which is still persisted. Each
            // row then keeps the larger of its stored and fetched unread count, so a refresh never
            // lowers it.
            val sessions = if (partnerId.isNullOrBlank()) {
                emptyList()
            } else {
                resultCallFrom {
                    // Only the first 100 conversations, from offset 0, are requested.
                    messageApi.conversationDetails(partnerId, 100, 0)
                }.getOrNull().conversationRows(
                    userId = currentUserId,
                    sideEffect = prefs.getSideEffect()
                )
            }.map { item ->
                item.copy(unreadCount = sessionDao.getUnreadCount(item.id).coerceAtLeast(item.unreadCount))
            }
            sessions.persistConversationState(sessionDao = sessionDao, conversationDao = conversationDao)
        }
    }

    suspend fun clearMessagesBefore(timestamp: Long) = withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching {
            val userId = timeSource.currentUserId() ?: return@runCatching
            messageDao.deleteMessagesBefore(userId, timestamp)
            sessionDao.clearDeletedMessages(userId, timestamp)
        }
    }
}
