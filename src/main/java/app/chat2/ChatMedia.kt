package app.chat2

import android.content.ContentResolver
import android.net.Uri
import com.alderex.ui.im.ChatViewModel

// The chat's video preparation as the compiled MediaUploadContinuation resumes it (ChatMediaKt.prepareVideoForUpload),
// written from its call: it runs the built loadVideoForUpload (ResendMessageHelpers.kt).

/** A video read for upload (bytes, size, first frame); null when the file can't be read. */
suspend fun prepareVideoForUpload(viewModel: ChatViewModel, resolver: ContentResolver, uri: Uri, durationSeconds: Int, mimeType: String) =
    viewModel.loadVideoForUpload(resolver, uri, durationSeconds, mimeType)
