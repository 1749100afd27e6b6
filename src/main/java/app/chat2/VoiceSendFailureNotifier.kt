package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update

internal suspend fun VoiceSendFailureNotifier(viewModel: ChatViewModel) {
    // The sending flag is cleared first, so the UI leaves its sending state even while emit
    // suspends.
    viewModel.uiStateFlow.update { it.copy(isSendingVoice = false) }
    viewModel.inputEvents.emit(ShowErrorEvent("语音发送失败，请检查网络后重试"))
}
