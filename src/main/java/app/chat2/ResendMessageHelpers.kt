package app.chat2

import android.content.ContentResolver
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.chat.ChatRepository
import app.chat.MessageFailureMarker
import app.chat.UpdateSendingStatusCall
import com.alderex.ui.im.ChatViewModel
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/*
 * What re-sending a stored message needs besides the repository: its status in the local store (the first commit's
 * repository jobs UpdateSendingStatusCall and MessageFailureMarker, by msgId), a local video read for upload, its
 * thumbnail upload.
 */

suspend fun ChatViewModel.markMessageSending(msgId: String) {
    UpdateSendingStatusCall(imRepository as ChatRepository, msgId)()
}

suspend fun ChatViewModel.markMessageFailed(msgId: String) {
    MessageFailureMarker(imRepository as ChatRepository, msgId).markFailed()
}

/** The video's bytes with its size and first frame as JPEG; null when the file can't be read. */
fun ChatViewModel.loadVideoForUpload(contentResolver: ContentResolver, uri: Uri, durationSeconds: Int, mimeType: String): ChatVideoUploadPayload? {
    val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
    var width: Int? = null
    var height: Int? = null
    var thumbnail: ByteArray? = null
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(appContext, uri)
        width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
        height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
        thumbnail = retriever.frameAtTime?.let { frame ->
            ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
        }
    } catch (e: Exception) {
        // Size and thumbnail are optional for the upload.
    } finally {
        retriever.release()
    }
    return ChatVideoUploadPayload(bytes, uri, mimeType, durationSeconds, width, height, thumbnail, null)
}

/** Uploads a video's thumbnail as an image; its address, or null without one or on failure. */
suspend fun ChatViewModel.uploadVideoThumbnail(thumbnailBytes: ByteArray?): String? {
    if (thumbnailBytes == null) return null
    return try {
        val part = MultipartBody.Part.createFormData("file", "thumb_" + System.currentTimeMillis() + ".jpg",
            thumbnailBytes.toRequestBody("image/jpeg".toMediaType()))
        fileApi.uploadFile(part, "image".toRequestBody("text/plain".toMediaType())).body()?.takeIf { it.isSuccess }?.data?.url
    } catch (e: Exception) {
        null
    }
}
