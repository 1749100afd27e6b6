/*
 * Saves a video to the device gallery for the player screen, reporting the outcome through
 * resultMessage and refusing overlapping runs through savingState.
 */
package app.chat2

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alderex.ui.im.VideoPlayerViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal class SaveMediaCoroutine(
    private val mediaUrl: String?,
    private val savingState: MutableState<Boolean>,
    private val viewModel: VideoPlayerViewModel,
    private val context: Context,
    private val fileName: String,
    private val resultMessage: MutableState<String?>
) {
    suspend fun run() {
        // savingState is a busy flag: a call made while one is in progress returns at once, and it
        // is cleared after either outcome.
        if (savingState.value) return
        savingState.value = true
        // A null or blank URL fails without calling the view model, and the failure's message
        // becomes the result text.
        val saveResult = if (mediaUrl.isNullOrBlank()) {
            Result.failure(IllegalStateException("无法确认保存权限，请回到聊天页重试"))
        } else {
            viewModel.resolveVideoUrl(mediaUrl)
        }
        if (saveResult.isFailure) {
            resultMessage.value = saveResult.exceptionOrNull()?.message ?: "当前无法保存视频"
        } else {
            // The gallery write runs on Dispatchers.IO to keep file I/O off the calling thread.
            val saved = withContext(Dispatchers.IO) {
                saveVideoToMediaStore(context, fileName)
            }
            resultMessage.value = if (saved) "已保存到相册" else "保存失败，请稍后重试"
        }
        savingState.value = false
    }
}
