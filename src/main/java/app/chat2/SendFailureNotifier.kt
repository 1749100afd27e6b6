/*
 * Posts a ShowErrorEvent with a fixed send-failure text to the view model's input events, shaped
 * as a suspend lambda taking a coroutine scope.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

import com.alderex.ui.im.ChatViewModel

class SendFailureNotifier(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.inputEvents.emit(
            ShowErrorEvent("消息发送失败，请检查网络后重试")
        )
    }
}
