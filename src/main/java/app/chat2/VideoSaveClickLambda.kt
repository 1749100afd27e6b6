/*
 * A save-button handler that branches on the permission string. "allowed" launches
 * VideoSaveCoroutine in the given scope. "blocked_vip" only sets an error saying the current
 * benefits cannot save videos, and launches nothing. Any other value launches SaveMediaCoroutine
 * with the same six arguments.
 */
package app.chat2

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alderex.ui.im.VideoPlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VideoSaveClickLambda(
    val permission: String,
    val scope: CoroutineScope,
    val videoUrl: String,
    val saveState: MutableState<Boolean>,
    val viewModel: VideoPlayerViewModel,
    val context: Context,
    val fileName: String,
    val errorState: MutableState<String?>,
) : Function0<kotlin.Unit> {

    override fun invoke() {
        if (permission == "allowed") {
            scope.launch {
                VideoSaveCoroutine(
                    videoUrl, saveState, viewModel, context, fileName, errorState
                ).run()
            }
        } else if (permission == "blocked_vip") {
            errorState.value = "当前权益暂不支持保存视频"
        } else {
            scope.launch {
                SaveMediaCoroutine(
                    videoUrl, saveState, viewModel, context, fileName, errorState
                ).run()
            }
        }
    }
}
