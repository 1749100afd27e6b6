package app.party.ui

import app.cache.ImageCompressor
import app.chat.PartyRepositoryImpl
import com.alderex.ui.party.PartyInvitationViewModel

/**
 * Accept invitation use case
 */
class PartyInvitationAcceptor(
    val viewModel: PartyInvitationViewModel,
    val invitationId: Long
) {
    suspend operator fun invoke() {
        // The invitation is marked selected before the request. It is cleared again only on
        // failure.
        viewModel.setInvitationSelected(invitationId, true)
        val result = (viewModel.partyRepository as PartyRepositoryImpl).getPartyDetail(invitationId)
        result.fold(
            onSuccess = {
                // Accepted, update state
                viewModel.updateInvitationStatus(invitationId, 1)
                viewModel.mutableEvents.emit(InvitationAcceptedEvent("已接受邀请"))
            },
            onFailure = { e ->
                viewModel.setInvitationSelected(invitationId, false)
                // 检查是否需要实名认证
                val errorMsg = e.message ?: ""
                if (errorMsg.contains("实名认证")) {
                    viewModel.mutableEvents.emit(GetHistoryContinuation)
                } else {
                    viewModel.mutableEvents.emit(ErrorMessage(ImageCompressor.errorMessageOf("操作失败，请重试", e)))
                }
            }
        )
    }
}
