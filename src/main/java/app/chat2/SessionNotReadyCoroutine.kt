/*
 * Emits one ShowErrorEvent into the view model's inputEvents and then finishes. The event carries
 * a fixed message asking the user to go back and re-enter.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope

/** 会话未就绪时发送错误提示的协程 */
class SessionNotReadyCoroutine(
    /** ChatViewModel 实例 */
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {

    /** 发送错误事件 */
    override suspend fun invoke(scope: CoroutineScope) {
        val it = viewModel.inputEvents
        val event = ShowErrorEvent("会话信息未就绪，请返回重新进入")
        it.emit(event)
    }
}
