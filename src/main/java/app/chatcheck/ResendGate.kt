package app.chatcheck

import app.chat2.BlockState
import app.chat2.ShowErrorEvent
import com.alderex.ui.im.ChatViewModel

/** The gate before a failed message is sent again: no side of the chat may have blocked the other. */
object ResendGate {
    fun canResend(viewModel: ChatViewModel, @Suppress("UNUSED_PARAMETER") messageType: String): Boolean {
        if (viewModel.uiStateFlow.value.friendBlockState == BlockState.NONE) return true
        viewModel.inputEvents.tryEmit(ShowErrorEvent("你们当前无法互动"))
        return false
    }
}
