/*
 * Runs one forward: it sets isForwarding, awaits fetchHistory, clears the flag on both outcomes,
 * then emits ForwardResult on success or ShowError on failure.
 */
package app.chat2

import com.alderex.ui.im.ForwardPickerViewModel
import kotlinx.coroutines.flow.update

suspend fun forwardMessage(viewModel: ForwardPickerViewModel, conversationId: Long, targetId: Long) {
    val st = viewModel.pickerState
    st.update { it.copy(isForwarding = true) }
    val result = viewModel.imRepository.fetchHistory(conversationId, targetId)
    val e = result.exceptionOrNull()
    if (e == null) {
        st.update { it.copy(isForwarding = false) }
        viewModel.pickerEvents.emit(ForwardResult)
    } else {
        st.update { it.copy(isForwarding = false) }
        // A null or blank exception message falls back to a fixed text.
        viewModel.pickerEvents.emit(ShowError(e.message?.takeIf { it.isNotBlank() } ?: "出了点小问题，请重试"))
    }
}
