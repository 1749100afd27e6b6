/*
 * Resends a stored chat message by branching on its message type string. Text and location
 * messages, and media whose URL already starts with "http", are passed by id to the repository's
 * queryConversationName, and a failed result becomes a ShowErrorEvent on the view model's
 * inputEvents. Image, video and voice messages with a local URL are read into memory, the message
 * is marked sending, the bytes are uploaded through fileApi as multipart form data, and the
 * returned URL goes to updateAndSend. A missing URL or a thrown exception marks the message
 * failed, and any other type only logs and emits an error.
 */
package app.chat2

import android.net.Uri
import android.util.Log
import app.cache.ImageCompressor
import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Must run inside a coroutine, since it suspends on event emission, repository calls and uploads.
 * Every branch uses entity.msgId and falls back to entity.id, so marking the state and sending the
 * message use the same key.
 */
internal suspend fun resendMessage(entity: MessageEntity, viewModel: ChatViewModel) {
    when (entity.messageType) {
        "TEXT" -> {
            val msgId = entity.msgId ?: entity.id
            viewModel.imRepository.queryConversationName(msgId).onFailure { e ->
                viewModel.inputEvents.emit(ShowErrorEvent(ImageCompressor.INSTANCE.errorMessageOf("消息发送失败，请检查网络后重试", e)))
            }
        }
        "LOCATION" -> {
            // A location message with null content stops here with an error event and never
            // reaches the repository.
            if (entity.content == null) {
                viewModel.inputEvents.emit(ShowErrorEvent("位置信息已过期，无法重新发送"))
                return
            }
            // Unlike the text branch, an exception thrown by the repository call is caught here.
            // It is logged and reported with a fixed message instead of reaching the caller.
            try {
                val msgId = entity.msgId ?: entity.id
                viewModel.imRepository.queryConversationName(msgId).onFailure { e ->
                    viewModel.inputEvents.emit(ShowErrorEvent(ImageCompressor.INSTANCE.errorMessageOf("消息发送失败，请重试", e)))
                }
            } catch (e: Exception) {
                Log.w("WD_CRASH", "resendMessage location failed", e)
                viewModel.inputEvents.emit(ShowErrorEvent("消息发送失败，请重试"))
            }
        }
        "IMAGE" -> {
            // A null mediaUrl returns without any event, while the video branch reports the same
            // case to the user.
            val mediaUrl = entity.mediaUrl ?: return
            val msgId = entity.msgId ?: entity.id
            // Any URL not starting with "http" is parsed as a URI on the device and uploaded
            // again. Remote URLs skip the upload entirely.
            if (!mediaUrl.startsWith("http")) {
                Log.d("WD_CRASH", "resendMessage IMAGE: 本地文件重新上传, msgId=$msgId")
                try {
                    val uri = Uri.parse(mediaUrl)
                    // The whole image is read into one byte array. A null stream gives null
                    // fileData and ends the resend before the message is marked sending. If the
                    // resolver throws instead, the catch below marks the message failed.
                    val fileData = viewModel.appContext.contentResolver.openInputStream(uri)?.use { s -> s.readBytes() }
                    if (fileData == null) { viewModel.inputEvents.emit(ShowErrorEvent("图片文件已丢失，无法重发")); return }
                    // The sending mark is made only after the bytes are in hand, so a missing file
                    // leaves the message state unchanged.
                    withContext(Dispatchers.IO) { viewModel.markMessageSending(msgId) }
                    val filePart = MultipartBody.Part.createFormData("file", "image_" + System.currentTimeMillis() + ".jpg",
                        fileData.toRequestBody("image/jpeg".toMediaType()))
                    val type = "image".toRequestBody("text/plain".toMediaType())
                    val resp = viewModel.fileApi.uploadFile(filePart, type)
                    // The URL counts only when a body exists, its isSuccess is true and data.url
                    // is non-null. Any break in that chain gives null.
                    val url = resp.body()?.takeIf { it.isSuccess }?.data?.url
                    if (url != null) {
                        viewModel.imRepository.updateAndSend(msgId, url).onFailure { e ->
                            Log.e("WD_CRASH", "resendMessage IMAGE updateAndSend failed: ${e.message}", e)
                        }
                    } else {
                        // A failed upload here marks the message failed but emits no error event.
                        withContext(Dispatchers.IO) { viewModel.markMessageFailed(msgId) }
                    }
                } catch (e: Exception) {
                    Log.e("WD_CRASH", "resendMessage IMAGE 上传失败", e)
                    withContext(Dispatchers.IO) { viewModel.markMessageFailed(msgId) }
                }
            } else {
                viewModel.imRepository.queryConversationName(msgId).onFailure { e ->
                    viewModel.inputEvents.emit(ShowErrorEvent(ImageCompressor.INSTANCE.errorMessageOf("消息发送失败，请重试", e)))
                }
            }
        }
        "VIDEO" -> {
            val mediaUrl = entity.mediaUrl
            // Unlike the image and voice branches, a null mediaUrl is reported to the user here.
            if (mediaUrl == null) { viewModel.inputEvents.emit(ShowErrorEvent("视频文件已过期或丢失，无法重新发送")); return }
            val msgId = entity.msgId ?: entity.id
            if (!mediaUrl.startsWith("http")) {
                Log.d("WD_CRASH", "resendMessage VIDEO: 本地文件重新上传, msgId=$msgId")
                try {
                    val uri = Uri.parse(mediaUrl)
                    val contentResolver = viewModel.appContext.contentResolver
                    // The stored duration is passed, or 1 when mediaDuration is null, with
                    // video/mp4 as the MIME type argument. The result supplies the bytes, MIME
                    // type, display size, duration and thumbnail used below.
                    val video = prepareVideoForUpload(viewModel, contentResolver, uri, entity.mediaDuration ?: 1, "video/mp4")
                    if (video == null) { viewModel.inputEvents.emit(ShowErrorEvent("视频文件已丢失，无法重发")); return }
                    // Videos larger than 80 MB are rejected before uploading
                    if (video.bytes.size > 80L * 1024 * 1024) { viewModel.inputEvents.emit(ShowErrorEvent("视频过大，请压缩后再发送")); return }
                    // The size check above allows at most 80 × 1024 × 1024 = 83,886,080 bytes, so
                    // a file of exactly that size still passes. The sending mark comes only after
                    // both checks.
                    withContext(Dispatchers.IO) { viewModel.markMessageSending(msgId) }
                    val filePart = MultipartBody.Part.createFormData("file", "video_" + System.currentTimeMillis() + ".mp4",
                        video.bytes.toRequestBody(video.mimeType.toMediaType()))
                    val type = "video".toRequestBody("text/plain".toMediaType())
                    // The width and height parts are null when the prepared video lacks them. The
                    // duration part is always sent.
                    val width = video.displayWidth?.toString()?.toRequestBody("text/plain".toMediaType())
                    val height = video.displayHeight?.toString()?.toRequestBody("text/plain".toMediaType())
                    val duration = video.durationSeconds.toString().toRequestBody("text/plain".toMediaType())
                    val resp = viewModel.fileApi.uploadFile(filePart, type, width = width, height = height, duration = duration)
                    val url = resp.body()?.takeIf { it.isSuccess }?.data?.url
                    if (url != null) {
                        // Fall back to uploading the local thumbnail when the server did not create one
                        val thumbnailUrl = resp.body()?.data?.thumbnailUrl?.takeIf { it.isNotBlank() }
                            ?: viewModel.uploadVideoThumbnail(video.thumbnailBytes)
                        // The duration and size sent here come from the prepared video, not from
                        // the stored entity.
                        viewModel.imRepository.updateAndSend(msgId, url, thumbnailUrl,
                            duration = video.durationSeconds, width = video.displayWidth, height = video.displayHeight).onFailure { e ->
                            Log.e("WD_CRASH", "resendMessage VIDEO updateAndSend failed: ${e.message}", e)
                        }
                    } else {
                        // The failure text is chosen in this order: the body's non-blank message,
                        // then the non-blank raw error body, then a fixed fallback.
                        val message = resp.body()?.message?.takeIf { it.isNotBlank() }
                            ?: resp.errorBody()?.string()?.takeIf { it.isNotBlank() }
                            ?: "视频发送失败，请检查网络后重试"
                        withContext(Dispatchers.IO) { viewModel.markMessageFailed(msgId) }
                        // The reason is stored under msgId in messageFailReasons. Adding the pair
                        // to the map replaces any earlier reason for the same id.
                        viewModel.uiStateFlow.update {
                            it.copy(messageFailReasons = it.messageFailReasons + (msgId to ImageCompressor.videoErrorMessage(message)))
                        }
                        viewModel.inputEvents.emit(ShowErrorEvent(ImageCompressor.videoErrorMessage(message)))
                    }
                } catch (e: Exception) {
                    Log.e("WD_CRASH", "resendMessage VIDEO 上传失败", e)
                    withContext(Dispatchers.IO) { viewModel.markMessageFailed(msgId) }
                    // Any exception from reading, preparing or uploading ends here and produces
                    // the same failed mark and an error event.
                    viewModel.inputEvents.emit(ShowErrorEvent(ImageCompressor.INSTANCE.errorMessageOf("视频发送失败，请检查网络后重试", e)))
                }
            } else {
                viewModel.imRepository.queryConversationName(msgId).onFailure { e ->
                    viewModel.inputEvents.emit(ShowErrorEvent(ImageCompressor.INSTANCE.errorMessageOf("消息发送失败，请重试", e)))
                }
            }
        }
        "VOICE" -> {
            val mediaUrl = entity.mediaUrl ?: return
            val msgId = entity.msgId ?: entity.id
            if (!mediaUrl.startsWith("http")) {
                Log.d("WD_CRASH", "resendMessage VOICE: 本地文件重新上传, msgId=$msgId")
                try {
                    // For voice, mediaUrl is used as a plain file system path rather than parsed
                    // as a URI.
                    val file = File(mediaUrl)
                    if (!file.exists()) { viewModel.inputEvents.emit(ShowErrorEvent("语音文件已丢失，无法重发")); return }
                    withContext(Dispatchers.IO) { viewModel.markMessageSending(msgId) }
                    // The file keeps its own name, and the content type is fixed to audio/aac.
                    val filePart = MultipartBody.Part.createFormData("file", file.name,
                        file.readBytes().toRequestBody("audio/aac".toMediaType()))
                    val type = "voice".toRequestBody("text/plain".toMediaType())
                    val resp = viewModel.fileApi.uploadFile(filePart, type)
                    val url = resp.body()?.takeIf { it.isSuccess }?.data?.url
                    // An upload without a URL marks the message failed and returns early with no
                    // event, the same outcome as the image branch's else path.
                    if (url == null) {
                        withContext(Dispatchers.IO) { viewModel.markMessageFailed(msgId) }
                        return
                    }
                    viewModel.imRepository.updateAndSend(msgId, url).onFailure { e ->
                        Log.e("WD_CRASH", "resendMessage VOICE updateAndSend failed: ${e.message}", e)
                    }
                } catch (e: Exception) {
                    Log.e("WD_CRASH", "resendMessage VOICE 上传失败", e)
                    withContext(Dispatchers.IO) { viewModel.markMessageFailed(msgId) }
                }
            } else {
                viewModel.imRepository.queryConversationName(msgId).onFailure { e ->
                    viewModel.inputEvents.emit(ShowErrorEvent(ImageCompressor.INSTANCE.errorMessageOf("消息发送失败，请重试", e)))
                }
            }
        }
        else -> {
            // Any message type string outside the five handled ones ends here, including the same
            // names in a different letter case.
            Log.w("WD_CRASH", "resendMessage: 暂不支持重发该消息类型 ${entity.messageType}")
            viewModel.inputEvents.emit(ShowErrorEvent("该消息类型暂不支持重发"))
        }
    }
}
