package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update

/**
 * Resets the uploading flag and emits a one-shot video send error event.
 */
private suspend fun VideoSendFailureJob(viewModel: ChatViewModel) {
    // The uploading flag is cleared before the error event goes out.
    viewModel.uiStateFlow.update { it.copy(isUploading = false) }
    viewModel.inputEvents.emit(
        ShowErrorEvent("视频发送失败，请检查网络后重试")
    )
}
