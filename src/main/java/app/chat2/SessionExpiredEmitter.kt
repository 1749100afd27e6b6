/*
 * Suspends to emit a ShowErrorEvent on the view model's input events, telling the user the session
 * isn't ready.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

class SessionExpiredEmitter(private val viewModel: ChatViewModel) {
    /** 发出「会话未就绪」错误事件，提示用户退出聊天页重新进入 */
    suspend fun emit() {
        viewModel.inputEvents.emit(ShowErrorEvent("会话信息未就绪，请返回重新进入"))
    }
}
