/*
 * A suspend function object run on a voice send failure. It clears the uploading flag in the UI
 * state, then emits an error event telling the user to check the network and retry.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update

class VoiceSendFailureNotifier(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    viewModel.uiStateFlow.update { it.copy(isUploading = false) }
    viewModel.inputEvents.emit(ShowErrorEvent("语音发送失败，请检查网络后重试"))
}
}
