/*
 * Sends one picked image as a chat message: it reads and compresses the image from the content
 * resolver, saves a placeholder message row locally that points at the local uri, uploads the
 * bytes as multipart to the file API, then passes the returned URLs to MessageSender to update
 * that row and send it. A Sentry transaction with one child span per stage wraps the work. The
 * view model's isUploading flag is raised on entry and cleared in finally. Failures before the row
 * exists only emit an error event; later failures mark that row failed with a reason.
 */
package app.chat2

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import app.cache.ImageCompressTask
import app.chat.MessageSender
import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 三阶段图片上传+发送：
 * 1. 乐观发送 — 先保存消息到本地 DB
 * 2. 上传 OSS — 压缩+HTTP上传+获取URL
 * 3. 确认发送 — 更新 DB + WebSocket 发送
 */
internal class ImageUploadCoroutine(
    private val viewModel: ChatViewModel,
    private val mimeType: String,
    private val contentResolver: ContentResolver,
    private val uri: Uri
) {

    /**
     * The local row is saved only after the image bytes are in hand, so a read or format failure
     * leaves no message behind. Early returns inside the try still pass through the outer finally,
     * so isUploading is cleared there as well as by their own resetUploading call.
     */
    suspend operator fun invoke() {
            // 设置上传状态
            viewModel.uiStateFlow.update { it.copy(isUploading = true) }

            // The finally block does not finish the transaction, so each early return below
            // finishes it explicitly before leaving.
            val tx = Sentry.startTransaction("media.upload", "media.transfer", TransactionOptions())
            tx.description = "image"
            // Declared outside the try so the outer catch can tell whether a local row exists to
            // mark failed; it stays null for anything thrown before the save succeeds.
            var savedMsgId: String? = null
            try {
                val sourceMimeType = ImageMimeTypes.normalize(mimeType)
                // ── 压缩、上传 ──────────────────────────────────────────
                val compressSpan = tx.startChild("media.compress", "compress and read image bytes")
                // This try is an expression that yields an UploadResult; every failure branch
                // returns from invoke instead of yielding a value.
                val uploadResult = try {
                    val stream = contentResolver.openInputStream(uri)
                    if (stream == null) {
                        Log.e("WD_CRASH", "uploadAndSendImage: openInputStream 返回 null，uri=$uri")
                        compressSpan.finish(SpanStatus.INTERNAL_ERROR)
                        tx.finish(SpanStatus.INTERNAL_ERROR)
                        viewModel.inputEvents.emit(ShowErrorEvent("读取图片失败"))
                        resetUploading(viewModel)
                        return
                    }
                    // 读取原图字节，流用完即关闭
                    val sourceBytes = stream.use { it.readBytes() }

                    // 在 IO 线程压缩图片
                    val context = viewModel.appContext
                    // The compressor is given the uri, not sourceBytes, so the stream read above
                    // supplies only the fallback and original bytes.
                    val compressedFile = withContext(Dispatchers.IO) {
                        // The third argument is the target size in bytes.
                        ImageCompressTask(context, uri, 1024 * 1024, null).invokeSuspend(Unit) as File?
                    }
                    // With no compressed file, the raw bytes go up as the main part, and
                    // needsOriginal is false so no separate original part is sent.
                    if (compressedFile == null) {
                        Log.w("WD_CRASH", "uploadAndSendImage: 图片压缩失败，使用原文件")
                        if (!ImageMimeTypes.isSupported(sourceMimeType)) {
                            Log.e("WD_CRASH", "uploadAndSendImage: 不支持的图片格式 sourceMimeType=$sourceMimeType, uri=$uri")
                            compressSpan.finish(SpanStatus.INTERNAL_ERROR)
                            tx.finish(SpanStatus.INTERNAL_ERROR)
                            viewModel.inputEvents.emit(ShowErrorEvent("暂不支持该图片格式，请换一张图片后重试"))
                            resetUploading(viewModel)
                            return
                        }
                        // Positional order is upload bytes, upload MIME, original bytes, original
                        // MIME, needsOriginal.
                        UploadResult(sourceBytes, sourceMimeType, sourceBytes, sourceMimeType, false)
                    } else {
                        Log.d("WD_CRASH", "uploadAndSendImage: 图片压缩成功 ${compressedFile.length() / 1024}KB")
                        // Compressed output is always labelled image/jpeg. The original is
                        // attached only when its source type passes isSupported; for example, a
                        // supported source yields a JPEG main part plus an originalFile part.
                        UploadResult(
                            compressedFile.readBytes(),
                            "image/jpeg",
                            sourceBytes,
                            sourceMimeType,
                            ImageMimeTypes.isSupported(sourceMimeType)
                        )
                    }
                } catch (e: SecurityException) {
                    // SecurityException is caught before the general Exception so a lost read
                    // permission gets its own message.
                    Log.e("WD_CRASH", "uploadAndSendImage: 无权访问图片 uri=$uri", e)
                    compressSpan.finish(SpanStatus.INTERNAL_ERROR)
                    tx.finish(SpanStatus.INTERNAL_ERROR)
                    viewModel.inputEvents.emit(ShowErrorEvent("无权访问该图片，请重新选择"))
                    resetUploading(viewModel)
                    return
                } catch (e: Exception) {
                    Log.e("WD_CRASH", "uploadAndSendImage: 读取图片失败 uri=$uri", e)
                    compressSpan.finish(SpanStatus.INTERNAL_ERROR)
                    tx.finish(SpanStatus.INTERNAL_ERROR)
                    viewModel.inputEvents.emit(ShowErrorEvent("读取图片失败，请重试"))
                    resetUploading(viewModel)
                    return
                }

                // This destructuring depends on UploadResult's component order matching the
                // constructor calls above.
                val (uploadBytes, uploadMime, originalBytes, originalMime, needsOriginal) = uploadResult
                compressSpan.finish(SpanStatus.OK)

                // ── 阶段1：乐观发送 ───────────────────────────────────────
                // 群聊读取状态开关，单聊以计数 ≥ 3 为准；开启时附带 30
                val autoRecall = if (viewModel.isGroupChat) {
                    viewModel.uiStateFlow.value.isGroupBurn
                } else {
                    // For example, friendLevel 3 gives autoRecall true with 30 seconds, while 2
                    // gives false with null seconds.
                    viewModel.uiStateFlow.value.friendLevel >= 3
                }
                // A missing user id falls back to 0L rather than aborting the send.
                val userId = viewModel.tokenManager.getUserId() ?: 0L
                // The row stores the local content uri as fileUrl until updateAndSend supplies the
                // uploaded URL.
                val saveResult = MessageSender.saveLocalMessage(
                    viewModel.imRepository, viewModel.conversationId, userId, viewModel.targetUserId,
                    content = "[图片]", messageType = "IMAGE",
                    fileUrl = uri.toString(),
                    autoRecall = autoRecall,
                    autoRecallSeconds = if (autoRecall) 30 else null
                )
                // A failed save aborts before any network call; no row exists, so nothing is
                // marked failed and savedMsgId stays null.
                val saveError = saveResult.exceptionOrNull()
                if (saveError != null) {
                    Log.e("WD_CRASH", "uploadAndSendImage saveLocalMessage failed", saveError)
                    viewModel.inputEvents.emit(ShowErrorEvent("出了点小问题，请重试"))
                    resetUploading(viewModel)
                    return
                }
                // getOrThrow cannot throw here because the failure case returned above.
                val entity: MessageEntity = saveResult.getOrThrow()
                // Falls back to the local id when msgId is null. The same key is used for
                // markMessageFailed, messageFailReasons and updateAndSend.
                val msgId = entity.msgId ?: entity.id
                // Setting this only after the row exists lets the outer catch mark that row
                // failed.
                savedMsgId = msgId

                // ── 阶段2：上传 OSS ────────────────────────────────────────
                val uploadSpan = tx.startChild("media.network-upload", "upload image to OSS")
                // Filenames combine the current time with an extension derived from the MIME type;
                // the two parts read the clock separately, so their stamps can differ.
                val imagePart = MultipartBody.Part.createFormData(
                    "file",
                    "image_${System.currentTimeMillis()}.${ImageMimeTypes.extensionOf(uploadMime)}",
                    uploadBytes.toRequestBody(uploadMime.toMediaTypeOrNull())
                )
                val originalPart = if (needsOriginal) {
                    MultipartBody.Part.createFormData(
                        "originalFile",
                        "original_${System.currentTimeMillis()}.${ImageMimeTypes.extensionOf(originalMime)}",
                        originalBytes.toRequestBody(originalMime.toMediaTypeOrNull())
                    )
                } else null
                val response = viewModel.fileApi.uploadFile(
                    imagePart,
                    "image".toRequestBody("text/plain".toMediaTypeOrNull()),
                    originalPart
                )
                val body = response.body()
                // All three URLs are read only when the body reports success. A null fileUrl alone
                // decides failure, while originalUrl and thumbnailUrl may be null and are passed
                // on as they are.
                val fileUrl = body?.takeIf { it.isSuccess() }?.data?.url
                val originalUrl = body?.takeIf { it.isSuccess() }?.data?.originalUrl
                val thumbnailUrl = body?.takeIf { it.isSuccess() }?.data?.thumbnailUrl
                uploadSpan.finish(if (fileUrl != null) SpanStatus.OK else SpanStatus.INTERNAL_ERROR)

                if (fileUrl == null) {
                    // A non-blank server message is shown when present; otherwise the generic
                    // network text is used, which covers an HTTP error with a null body.
                    val errMsg = response.body()?.message?.takeIf { !it.isBlank() } ?: "图片发送失败，请检查网络后重试"
                    Log.e("WD_CRASH", "图片上传失败: code=${response.code()}, message=$errMsg, body=${response.body()}")
                    // The upload failed after the row was saved, so that row is marked failed
                    // rather than removed.
                    markFailed(msgId, errMsg)
                    tx.finish(SpanStatus.INTERNAL_ERROR)
                    return
                }

                // ── 阶段3：确认发送（更新 DB + WebSocket） ────
                val confirmSpan = tx.startChild("media.send-confirm", "update DB and send via WebSocket")
                val sendError = MessageSender.updateAndSend(
                    viewModel.imRepository,
                    clientMsgId = msgId,
                    fileUrl = fileUrl,
                    thumbnailUrl = thumbnailUrl,
                    originalUrl = originalUrl
                ).exceptionOrNull()
                // An updateAndSend error is only logged; the spans and transaction still finish OK
                // and the row is not marked failed here.
                if (sendError != null) {
                    Log.e("WD_CRASH", "uploadAndSendImage updateAndSend failed: ${sendError.message}", sendError)
                }
                confirmSpan.finish(SpanStatus.OK)
                tx.finish(SpanStatus.OK)
            } catch (e: Exception) {
                // This catches anything thrown after the read stage, such as network exceptions
                // from uploadFile; markFailed runs only if a row was saved.
                Log.e("WD_CRASH", "uploadAndSendImage catch block", e)
                tx.finish(SpanStatus.INTERNAL_ERROR)
                savedMsgId?.let { markFailed(it, "图片发送失败，请检查网络后重试") }
            } finally {
                // This runs on every exit from the try, including the early returns.
                resetUploading(viewModel)
            }
        }

    /**
     * markMessageFailed is called on the Main dispatcher. The row stays in the DB, the error text is
     * kept per msgId in messageFailReasons, and it is shown.
     */
    private suspend fun markFailed(msgId: String, errMsg: String) {
        withContext(Dispatchers.Main) { viewModel.markMessageFailed(msgId) }
        // Reasons are keyed by msgId, so a later failure for the same id replaces the earlier
        // text.
        viewModel.uiStateFlow.update { it.copy(messageFailReasons = it.messageFailReasons + (msgId to errMsg)) }
        viewModel.inputEvents.emit(ShowErrorEvent(errMsg))
    }

    /**
     * This only sets the flag to false, so the repeated calls on early-return paths leave the same
     * state.
     */
    private fun resetUploading(viewModel: ChatViewModel) {
        viewModel.uiStateFlow.update { it.copy(isUploading = false) }
    }
}
