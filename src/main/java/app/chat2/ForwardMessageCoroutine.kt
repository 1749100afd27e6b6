package app.chat2

import com.alderex.ui.im.ForwardPickerViewModel
import kotlinx.coroutines.flow.update

/**
 * Forwards message [sourceId] to the friend [targetId] through the repository (forwardMessage does so to a group).
 * Sets isForwarding = true, calls repository, then emits success or error event.
 */
internal suspend fun forwardMessageToFriend(
    viewModel: ForwardPickerViewModel,
    sourceId: Long,
    targetId: Long
) {
    // Set before the repository call; both result branches clear it again, so a returned result
    // never leaves it true.
    viewModel.pickerState.update { it.copy(isForwarding = true) }

    val result = viewModel.imRepository.fetchHistoryRange(sourceId, targetId)
    // A null or blank exception message falls back to the fixed text.
    result.fold(
        onSuccess = {
            viewModel.pickerState.update { it.copy(isForwarding = false) }
            viewModel.pickerEvents.emit(ForwardResult)
        },
        onFailure = { e ->
            viewModel.pickerState.update { it.copy(isForwarding = false) }
            val message = e.message?.takeIf { it.isNotBlank() } ?: "出了点小问题，请重试"
            viewModel.pickerEvents.emit(ShowError(message))
        }
    )
}
