/*
 * Transcribes a stored voice message through the message API and saves the returned text on the
 * local row. Success needs an HTTP success, a body flagged isSuccess and non-null text, and every
 * other outcome throws an Exception.
 */
package app.chat

import android.util.Log

class TranscribeMessageContinuation(
    private val repository: ConversationRepository,
    private val localMessageId: String
) {
    suspend operator fun invoke(): String {
        val dao = repository.messageDao
        val entity = dao.findById(localMessageId)
            ?: throw Exception("消息不存在")
        // toLongOrNull makes a null and a non-numeric serverId fail alike, so "abc" throws before
        // any network call.
        val serverId = entity.serverId?.toLongOrNull()
            ?: throw Exception("消息尚未同步到服务器，请稍后再试")

        val response = repository.messageApi.transcribeMessage(serverId)
        val body = response.body()

        if (response.raw().isSuccessful && body != null && body.isSuccess) {
            val text = body.data?.text
            if (text != null) {
                dao.updateTranscribedText(localMessageId, text)
                return text
            }
            throw Exception("转写结果为空")
        } else {
            val msg = body?.message ?: response.raw().message ?: "转写失败"
            Log.e("WD_IM", "transcribeVoiceMessage FAILED: localId=$localMessageId serverId=$serverId msg=$msg")
            throw Exception(msg)
        }
    }
}
