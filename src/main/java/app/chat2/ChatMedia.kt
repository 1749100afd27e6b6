package app.chat2

import android.content.ContentResolver
import android.net.Uri
import app.cache.VideoCompressor
import com.alderex.ui.im.ChatViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The chat's video preparation as the compiled MediaUploadContinuation resumes it (ChatMediaKt.prepareVideoForUpload),
// written from its call: the first commit's VideoCompressor runs off the main thread, then the built
// loadVideoForUpload (ResendMessageHelpers.kt) reads its file, or the original when it gives none.

/** A video read for upload (bytes, size, first frame), re-encoded to at most 1280x720 when needed; null when the file can't be read. */
suspend fun prepareVideoForUpload(viewModel: ChatViewModel, resolver: ContentResolver, uri: Uri, durationSeconds: Int, mimeType: String): ChatVideoUploadPayload? {
    val compressed = withContext(Dispatchers.IO) { VideoCompressor(viewModel.appContext, uri, null).invokeSuspend(Unit) as File? }
    return viewModel.loadVideoForUpload(resolver, compressed?.let(Uri::fromFile) ?: uri, durationSeconds, mimeType)
}
