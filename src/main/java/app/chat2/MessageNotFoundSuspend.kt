/*
 * Emits a "message not found" error event on the view model's input events.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

internal suspend fun ChatViewModel.messageNotFoundSuspend() {
    inputEvents.emit(ShowErrorEvent("找不到该消息"))
}
