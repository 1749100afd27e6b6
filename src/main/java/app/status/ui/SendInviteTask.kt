/*
 * Creates an invitation through the view model's repository and reports the outcome as an event on
 * its event flow.
 */
package app.status.ui

import app.error.ErrorHelper as ErrorMessages
import com.alderex.ui.status.StatusDetailViewModel

/**
 * Must run in a coroutine; a failed Result becomes a ShowError event built by
 * ErrorMessages.errorMessageOf with a fixed fallback text.
 */
internal suspend fun sendInviteTask(
    viewModel: StatusDetailViewModel,
    drinkingStatusId: Long,
    userId: Long,
    message: String,
) {
    // A blank message is sent as no message
    viewModel.invitationRepository.createInvitation(drinkingStatusId, userId, 0, if (message.isBlank()) null else message).fold(
        onSuccess = { viewModel.eventFlow.emit(StatusDetailEvent.ShowMessage("约酒邀请已发送")) },
        onFailure = { error -> viewModel.eventFlow.emit(StatusDetailEvent.ShowError(ErrorMessages.errorMessageOf("出了点小问题，请重试", error))) }
    )
}
