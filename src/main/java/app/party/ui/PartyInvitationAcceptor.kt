/*
 * Accepts one invitation through the view model's repository and reports the outcome as events.
 * The invitation is flagged as processing before the repository call. A failure clears that flag
 * and emits either a dialog request or an error message, while success applies status 1 and emits
 * a confirmation.
 */
package app.party.ui

import app.cache.ImageCompressor
import com.alderex.ui.party.PartyInvitationEvent
import events.ListDialogRequested
import events.ListError
import com.alderex.ui.party.PartyInvitationViewModel

/**
 * Accept invitation use case
 */
class PartyInvitationAcceptor(
    val viewModel: PartyInvitationViewModel,
    val invitationId: Long
) {
    suspend operator fun invoke() {
        viewModel.updateProcessing(invitationId, true)
        val result = viewModel.partyRepository.acceptInvitation(invitationId)
        result.fold(
            onSuccess = {
                // Accepted, update state
                viewModel.applyInvitationStatus(invitationId, 1)
                viewModel._events.emit(PartyInvitationEvent.ShowMessage("已接受邀请"))
            },
            onFailure = { e ->
                viewModel.updateProcessing(invitationId, false)
                // 检查是否需要实名认证
                val errorMsg = e.message ?: ""
                if (errorMsg.contains("实名认证")) {
                    // Only a message containing 实名认证 leads here. A null message becomes an empty
                    // string and falls to the generic error.
                    viewModel._events.emit(ListDialogRequested)
                } else {
                    // errorMessageOf receives the fallback text 操作失败，请重试 and the exception, and
                    // its result becomes the ListError payload.
                    viewModel._events.emit(ListError(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", e)))
                }
            }
        )
    }
}
