/*
 * A coroutine body run after a failed send. It first rewrites uiStateFlow through update, then
 * reads the network monitor's isOnline value once as a snapshot, so later connectivity changes do
 * not alter the chosen text, and emits that text as one ShowErrorEvent.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update
import app.network.NetworkMonitorImpl

/**
 * 发送失败提示
 * 网络不可用时提示消息将在恢复连接后发送，否则提示检查网络后重试
 */
class SendFailureToast(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    viewModel.uiStateFlow.update { it.copy(inputText = viewModel.uiStateFlow.value.inputText) }
    val isOnline = (viewModel.networkMonitor as NetworkMonitorImpl).isOnline.value
    val errorMsg = if (!isOnline) {
        "当前无网络连接，消息将在恢复连接后发送"
    } else {
        "发送失败，请检查网络后重试"
    }
    viewModel.inputEvents.emit(ShowErrorEvent(errorMsg))
}
}
