/*
 * Writes the SENDING marker for one message through the message DAO and returns the outcome as a
 * Result, logging in both cases.
 */
package app.chat

import android.util.Log

/** 将消息状态重置为 SENDING */
class UpdateSendingStatusCall(
    private val owner: ImRepositoryImpl,
    private val msgId: String
) {

    suspend operator fun invoke(): Result<Int> {
        return try {
            owner.messageDao.updateServerIdByMsgId(msgId, "SENDING")
            // The success value is the Int returned by Log.d, not a row count.
            Result.success(Log.d("WD_IM", "updateMessageStatusToSending: 重置消息状态 SENDING, msgId=$msgId"))
        } catch (e: Exception) {
            Log.e("WD_IM", "updateMessageStatusToSending FAILED: msgId=$msgId", e)
            Result.failure(e)
        }
    }
}
