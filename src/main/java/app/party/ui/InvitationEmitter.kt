/*
 * Clears a group's cache, then emits either navigation to its chat or an error toast.
 */
package app.party.ui

import com.alderex.ui.party.PartyDetailViewModel

suspend fun emitInvitation(
    viewModel: PartyDetailViewModel,
    groupId: Long,
    invitationCode: String?
) {
    // A failed Result and any thrown exception both end in the same toast.
    try {
        val groupResult = viewModel.groupRepository.removeGroupCache(groupId)
        if (groupResult.isSuccess) {
            viewModel.events.emit(NavigateToGroupChat(groupId, invitationCode))
        } else {
            viewModel.events.emit(ShowToast())
        }
    } catch (_: Exception) {
        viewModel.events.emit(ShowToast())
    }
}
