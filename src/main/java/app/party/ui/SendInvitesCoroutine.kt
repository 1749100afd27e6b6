package app.party.ui

import app.chat.PartyRepositoryImpl
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.flow.update

private suspend fun sendInvitesCoroutine(
    viewModel: PartyDetailViewModel,
    selectedIds: Set<Long>,
) {
    // The sheet stays visible for the whole loop. It is reset afterwards even if calls fail,
    // because each failure is caught per user.
    viewModel.formState.update { it.copy(isSheetVisible = true) }

    for (userId in selectedIds) {
        try {
            val repo = viewModel.partyRepository
            (repo as PartyRepositoryImpl).submitRating(
                partyId = viewModel.partyId,
                toUserId = userId,
                content = viewModel.formState.value.inviteMessage.ifBlank { null }
            )
            // Runs only when the call returned, so a failing user is never marked invited.
            viewModel.formState.update { state ->
                state.copy(
                    friends = state.friends.map { f ->
                        if (f.userId == userId) f.copy(isInvited = true) else f
                    }
                )
            }
        } catch (_: Exception) { /* silent */ }
    }

    viewModel.formState.update {
        it.copy(
            isSheetVisible = false,
            selectedFriendIds = emptySet()
        )
    }
    // The message and the refresh always follow, however many invites succeeded.
    viewModel.events.emit(BusinessEvent.ShowMessage("\u9080\u8bf7\u5df2\u53d1\u9001"))
    viewModel.refreshRoomDetail()
}
