package app.chat2

import android.util.Log
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

internal suspend fun ChatRepositoryHolder.transcribeVoice(filePath: String) {
    try {
        val file = File(filePath)
        if (!file.exists()) { errorHandler(ShowErrorEvent("录音文件不存在，请重试")); resetState(); return }
        // The whole recording is read into memory and uploaded as AAC.
        val bytes = file.readBytes()
        val mediaType = "audio/aac".toMediaTypeOrNull()
        val body = bytes.toRequestBody(mediaType)
        val filePart = MultipartBody.Part.createFormData("file", file.name, body)
        val voiceFlag = "voice".toRequestBody("text/plain".toMediaTypeOrNull())
        val resp = fileApi.uploadFile(filePart, voiceFlag)
        // This is null when the body is missing or the response does not report success.
        val audioUrl = resp.body()?.takeIf { it.isSuccess() }?.data?.url
        if (audioUrl == null) { errorHandler(ShowErrorEvent("语音上传失败，请重试")); resetState(); return }
        _state.update { it.copy(audioUrl = audioUrl) }
        val transcribed = conversationRepo.transcribeAudio(audioUrl)
        // The edited text starts as a copy of the transcription.
        _state.update { it.copy(transcribedText = transcribed, editedText = transcribed) }
        // Returning here skips resetState, so the editor keeps the result.
        return
    } catch (e: Exception) {
        Log.e("WD_CRASH", "startTranscribeEdit exception", e)
        errorHandler(ShowErrorEvent("转写失败，请重试"))
    }
    resetState()
}
