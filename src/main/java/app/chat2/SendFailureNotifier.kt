package app.chat2

import com.alderex.ui.im.ChatViewModel

class SendFailureNotifier(
    private val viewModel: ChatViewModel
) {
    suspend fun run() {
        // The fixed message is emitted on every call, with no deduplication.
        viewModel.inputEvents.emit(
            ShowErrorEvent("消息发送失败，请检查网络后重试")
        )
    }
}
