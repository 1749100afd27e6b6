/*
 * Marks a local message as failed by writing "FAILED" into its server-id column through
 * messageDao; any exception is logged and captured by Sentry instead of propagating.
 */
package app.chat

import android.util.Log
import io.sentry.Sentry

/**
 * 标记消息发送失败。
 */
class MessageFailureMarker(
    private val repository: ImRepositoryImpl,
    private val messageId: String,
) {

    suspend fun markFailed(): Any {
        val result: Any = try {
            repository.messageDao.updateServerIdByMsgId(messageId, "FAILED")
            Log.d("WD_IM", "updateMessageStatusFailed: 标记消息 FAILED, msgId=" + messageId)
        } catch (e: Exception) {
            Log.e("WD_IM", "updateMessageStatusFailed FAILED: msgId=" + messageId, e)
            Sentry.captureException(e)
        }
        return result
    }
}
