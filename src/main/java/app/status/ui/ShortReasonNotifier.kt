/*
 * Emits an error event saying the appeal reason must be at least ten characters.
 */
package app.status.ui

import com.alderex.ui.status.StatusDetailViewModel

private suspend fun ShortReasonNotifier(viewModel: StatusDetailViewModel) {
    viewModel.eventFlow.emit(StatusDetailEvent.ShowError("申诉理由至少需要10个字"))
}
