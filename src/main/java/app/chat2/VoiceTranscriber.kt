/*
 * Uploads a recorded clip, then asks the conversation repository to transcribe the returned URL.
 * Each step writes its result into the holder's edit state. A missing file, a failed upload or any
 * exception emits an error event and resets that state. Success leaves the state holding the
 * transcript.
 */
package app.chat2

import android.util.Log
import app.chat.ImRepositoryImpl
import app.chat.TranscribeAudioCall
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

internal suspend fun ChatRepositoryHolder.transcribeVoice(filePath: String) {
    try {
        val file = File(filePath)
        // Resets here and returns, so the reset at the end is not reached twice.
        if (!file.exists()) { errorHandler(ShowErrorEvent("录音文件不存在，请重试")); resetState(); return }
        val bytes = file.readBytes()
        val mediaType = "audio/aac".toMediaTypeOrNull()
        val body = bytes.toRequestBody(mediaType)
        val filePart = MultipartBody.Part.createFormData("file", file.name, body)
        val voiceFlag = "voice".toRequestBody("text/plain".toMediaTypeOrNull())
        val resp = fileApi.uploadFile(filePart, voiceFlag)
        // A null body, a non-success response or a missing url all count as a failed upload.
        val audioUrl = resp.body()?.takeIf { it.isSuccess() }?.data?.url
        if (audioUrl == null) { errorHandler(ShowErrorEvent("语音上传失败，请重试")); resetState(); return }
        // The URL is stored before transcription starts.
        state.update { TranscribeEditState.`copy$default`(it, null, null, audioUrl, 0x3F) }
        // A repository that is not an ImRepositoryImpl throws here, and the catch below handles
        // it.
        val transcribed = TranscribeAudioCall((imRepository as ImRepositoryImpl).conversationRepo, audioUrl)()
        // The transcribed text fills two fields of the edit state.
        state.update { TranscribeEditState.`copy$default`(it, transcribed, transcribed, null, 0x73) }
        return
    } catch (e: Exception) {
        Log.e("WD_CRASH", "startTranscribeEdit exception", e)
        errorHandler(ShowErrorEvent("转写失败，请重试"))
    }
    // Only reached after an exception.
    resetState()
}

/** The chat's error events go out through the holder's event emitter. */
private suspend fun ChatRepositoryHolder.errorHandler(event: ChatAction) = (onDelete as suspend (ChatAction) -> Unit)(event)
