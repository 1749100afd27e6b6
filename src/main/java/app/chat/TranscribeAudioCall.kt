/*
 * Asks the message API to transcribe the audio at a URL and returns the text. On failure it logs
 * and throws with the best available message.
 */
package app.chat

import android.util.Log

/**
 * 通过 audioUrl 转写语音
 */
class TranscribeAudioCall(
    private val service: ConversationRepository,
    private val audioUrl: String
) {

    suspend operator fun invoke(): String {
        val result = service.messageApi.transcribeFile(audioUrl)
        val body = result.body()

        if (result.isSuccessful && body != null && body.isSuccess) {
            val data = body.data
            // A successful reply with no "text" entry returns an empty string.
            return (data?.get("text") as String?) ?: ""
        }

        // Falls back from the body's message to the HTTP status message to a fixed text.
        val msg = body?.message ?: result.message() ?: "转写失败"
        Log.e("WD_IM", "transcribeFileByUrl FAILED: audioUrl=$audioUrl msg=$msg")
        throw Exception(msg)
    }
}
