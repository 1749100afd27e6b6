/*
 * Saves a video to the device gallery once its URL resolves. Progress is published through
 * isSaving and the outcome through saveMessage.
 */
package app.chat2

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alderex.ui.im.VideoPlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoSaveCoroutine(
    private val url: String?,
    private val isSaving: MutableState<Boolean>,
    private val `$this_saveLatestVideo`: VideoPlayerViewModel,
    private val `$context`: Context,
    private val `$fileName`: String,
    private val saveMessage: MutableState<String?>,
) {
    suspend fun run() {
        // isSaving is the guard: a second call made while a save is running returns without doing
        // anything.
        if (isSaving.value) return
        isSaving.value = true
        // A blank URL is treated like a missing one, so both give the failure message without
        // calling resolveVideoUrl.
        val saveSourceUrl = if (url != null && url.isBlank()) null else url
        val result = saveSourceUrl?.let { cachedUrl: String -> `$this_saveLatestVideo`.resolveVideoUrl(cachedUrl) }
            ?: kotlin.Result.failure(IllegalStateException("无法确认保存权限，请回到聊天页重试"))
        if (result.isSuccess) {
            // The media store write runs on the IO dispatcher, and only its boolean result chooses
            // the message.
            val saved = withContext(Dispatchers.IO) { saveVideoToMediaStore(`$context`, `$fileName`) }
            saveMessage.value = if (saved) "已保存到相册" else "保存失败，请稍后重试"
        } else {
            val e = result.exceptionOrNull()
            // Falls back to a generic message when the failure carries none.
            saveMessage.value = e?.message ?: "当前无法保存视频"
        }
        isSaving.value = false
    }
}
