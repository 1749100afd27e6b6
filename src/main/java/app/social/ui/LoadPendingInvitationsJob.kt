/*
 * Requests page 1 with up to 50 entries from partyRepository.getRankings and stores the first
 * element of the result as pendingInvitations in the view model's UI state. A failure only logs
 * under the FriendRequestVM tag and leaves the state unchanged.
 */
package app.social.ui

import android.util.Log
import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.flow.update

class LoadPendingInvitationsJob(private val viewModel: FriendRequestViewModel) {
    suspend operator fun invoke() {
            viewModel.partyRepository.getRankings(page = 1, pageSize = 50)
                .onSuccess { result ->
                    viewModel._uiState.update {
                        it.copy(pendingInvitations = result.first)
                    }
                }
                .onFailure { e ->
                    Log.e("FriendRequestVM", "loadPendingInvitations error: ${e.message}")
                }
    }
}
