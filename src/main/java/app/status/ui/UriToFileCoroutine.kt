/*
 * Turns a picked image URI into a local File for upload. It first runs ImageCompressTask on the IO
 * dispatcher with a fixed size argument and returns the result if one is produced. Otherwise it
 * copies the raw content into the app cache directory. Any exception is logged and reported as
 * null.
 */
package app.status.ui

import android.net.Uri
import android.util.Log
import app.cache.ImageCompressTask
import com.alderex.ui.status.PublishStatusViewModel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UriToFileCoroutine(
    private val viewModel: PublishStatusViewModel,
    private val imageUri: Uri,
    private val imageIndex: Int,
) {
    suspend fun invoke(): File? {
        val ctx = viewModel.context
        try {
            val compressed = withContext(Dispatchers.IO) {
                ImageCompressTask(ctx, imageUri, 1048576, null).invokeSuspend(Unit) as File?
            }
            if (compressed != null) {
                // Size is logged in whole kilobytes; for example, 1,536,000 bytes logs 1500KB.
                Log.d("PublishStatusVM", "图片${imageIndex}压缩成功: ${compressed.length() / 1024}KB")
                return compressed
            }
            Log.w("PublishStatusVM", "图片${imageIndex}压缩失败，使用原文件")
            return withContext(Dispatchers.IO) {
            val tmpMimeType = ctx.contentResolver.getType(imageUri)
            // The extension comes from the MIME subtype, so image/png gives .png; a type without a
            // slash is used whole, and an unknown type falls back to .jpg.
            val mimeType = if (tmpMimeType != null) "." + tmpMimeType.substringAfterLast('/', tmpMimeType) else null
            val ext = mimeType ?: ".jpg"
            // The image index and the current millisecond in the name keep copies of different
            // images apart in the cache directory.
            val tmpFile = File(ctx.cacheDir, "photo_${imageIndex}_${System.currentTimeMillis()}$ext")
            ctx.contentResolver.openInputStream(imageUri)?.use { input ->
                FileOutputStream(tmpFile).use { out -> input.copyTo(out, bufferSize = 8192) }
            }
            tmpFile
            }
        } catch (e: Exception) {
            Log.e("PublishStatusVM", "uriToFile failed for index $imageIndex", e)
            return null
        }
    }
}
