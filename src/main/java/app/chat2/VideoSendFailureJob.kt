package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update

/**
 * Resets the uploading flag and emits a one-shot video send error event.
 */
class VideoSendFailureJob(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    // The uploading flag is cleared before the error event goes out.
    viewModel.uiStateFlow.update { it.copy(isUploading = false) }
    viewModel.inputEvents.emit(
        ShowErrorEvent("视频发送失败，请检查网络后重试")
    )
}
}
