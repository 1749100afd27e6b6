package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/** An image send failed: the uploading flag is cleared and the error goes to the screen. */
class ReportImageSendFailureJob(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiStateFlow.update { it.copy(isUploading = false) }
        viewModel.inputEvents.emit(ShowErrorEvent("图片发送失败，请检查网络后重试"))
    }
}
