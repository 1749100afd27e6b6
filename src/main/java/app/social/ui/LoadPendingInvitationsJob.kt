package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.flow.update

class LoadPendingInvitationsJob(private val viewModel: FriendRequestViewModel) {
    suspend operator fun invoke() {
            // Asks only for the first page of up to 50 entries. On failure the error is logged and
            // the current list stays unchanged.
            viewModel.partyRepository.getRankings(page = 1, size = 50)
                .onSuccess { result ->
                    viewModel.uiState.update {
                        it.copy(pendingInvitations = result.first)
                    }
                }
                .onFailure { e ->
                    AppLogger.e("FriendRequestVM", "loadPendingInvitations error: ${e.message}")
                }
    }
}
