/*
 * Collects read receipts from a flow. Each receipt is checked, and when it comes from another
 * reader its last read message id is written to the message database in a transaction. Receipts
 * with a blank conversation id or a non-positive message id, and echoes of the local user's own
 * reads, are only logged. Any exception is logged and swallowed so collection continues.
 */
package app.chat

import android.util.Log
import app.cache2.FriendStatsUpdateTask
import com.alderex.data.remote.model.ReadReceipt
import androidx.room.CoroutinesRoom
import kotlinx.coroutines.flow.FlowCollector

class ReadReceiptHandler(private val repository: MessageRepository) : FlowCollector<ReadReceipt> {
    suspend fun handleReadReceipt(receipt: ReadReceipt) {
        try {
            // Without a logged-in user id the receipt is dropped with no log.
            val readerId = repository.dispatcher.getUserId() ?: return
            if (receipt.conversationId.isBlank() || receipt.lastReadMessageId <= 0) {
                Log.d("WD_IM", "[READ] 忽略无效已读回执: conversationId=${receipt.conversationId}, lastReadMessageId=${receipt.lastReadMessageId}, readerId=${receipt.readerId}")
                return
            }
            if (receipt.readerId != readerId) {
                // The task gets the local user id rather than the receipt's reader id. Its result
                // is read as a Number and logged as the updated count.
                val updated = (CoroutinesRoom.execute(repository.messageRepository.database, true, FriendStatsUpdateTask(repository.messageRepository, receipt.conversationId, readerId, receipt.lastReadMessageId)) as Number).toInt()
                Log.d("WD_IM", "[READ] 已读回执落库完成: conversationId=${receipt.conversationId}, readerId=${receipt.readerId}, lastReadMessageId=${receipt.lastReadMessageId}, updated=$updated")
            } else {
                Log.d("WD_IM", "[READ] 忽略自己标记已读的确认: conversationId=${receipt.conversationId}, readerId=${receipt.readerId}")
            }
        } catch (e: Exception) {
            Log.e("WD_IM", "[READ] 处理已读回执失败: $receipt", e)
        }
    }

    override suspend fun emit(value: ReadReceipt) {
        handleReadReceipt(value)
    }
}
