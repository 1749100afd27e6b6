package app.chat2

import com.alderex.ui.im.ChatViewModel

/**
 * Emits a UI message telling the user the session is not ready yet.
 */
class SessionNotReadyEmitter(val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        // emit may suspend until the event is delivered or buffered, so this must run inside a
        // coroutine.
        viewModel.inputEvents.emit(
            ShowMessageEvent("\u4f1a\u8bdd\u4fe1\u606f\u672a\u5c31\u7eea\uff0c\u8bf7\u8fd4\u56de\u91cd\u65b0\u8fdb\u5165")
        )
    }
}
