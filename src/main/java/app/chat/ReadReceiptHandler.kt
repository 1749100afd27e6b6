package app.chat

import android.util.Log
import app.cache2.FriendStatsUpdateTask
import app.ui.text.StringUtils
import com.alderex.data.remote.model.ReadReceipt
import app.coroutine.utils.o0_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * As a FlowCollector, every receipt the flow emits goes through handleReadReceipt.
 */
class ReadReceiptHandler(private val repository: MessageRepository) : FlowCollector<ReadReceipt> {
    suspend fun handleReadReceipt(receipt: ReadReceipt) {
        try {
            // Without a current user id, the receipt is dropped without a log.
            val readerId = repository.dispatcher.getUserId() ?: return
            // A lastReadMessageId of zero or less counts as invalid.
            if (StringUtils.y(receipt.getConversationId()) || receipt.getLastReadMessageId() <= 0) {
                Log.d("WD_IM", "[READ] 忽略无效已读回执: conversationId=${receipt.getConversationId()}, lastReadMessageId=${receipt.getLastReadMessageId()}, readerId=${receipt.getReaderId()}")
                return
            }
            // A receipt whose reader is the current user confirms its own mark-read and is not
            // stored.
            if (receipt.getReaderId() != readerId) {
                val updated = (o0_2.c(repository.messageRepository.database, FriendStatsUpdateTask(repository.messageRepository, receipt.getConversationId(), readerId, receipt.getLastReadMessageId())) as Number).toInt()
                Log.d("WD_IM", "[READ] 已读回执落库完成: conversationId=${receipt.getConversationId()}, readerId=${receipt.getReaderId()}, lastReadMessageId=${receipt.getLastReadMessageId()}, updated=$updated")
            } else {
                Log.d("WD_IM", "[READ] 忽略自己标记已读的确认: conversationId=${receipt.getConversationId()}, readerId=${receipt.getReaderId()}")
            }
        } catch (e: Exception) {
            Log.e("WD_IM", "[READ] 处理已读回执失败: $receipt", e)
        }
    }

    override suspend fun emit(value: ReadReceipt) {
        handleReadReceipt(value)
    }
}
