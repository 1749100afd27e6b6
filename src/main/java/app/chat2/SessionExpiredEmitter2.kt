/*
 * Emits an error event on the view model's input events.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

private suspend fun ChatViewModel.emitSessionExpired() {
    inputEvents.emit(ShowErrorEvent("会话信息未就绪，请返回重新进入"))
}
