/*
 * Emits a ShowErrorEvent on the view model's inputEvents asking the user to go back and re-enter.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

private class SessionExpiredNotifier(private val model: ChatViewModel){
    suspend fun run() {
        model.inputEvents.emit(ShowErrorEvent("会话信息未就绪，请返回重新进入")
        )
    }
}
