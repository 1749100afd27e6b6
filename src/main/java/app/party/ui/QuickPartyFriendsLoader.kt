/*
 * Loads the first page of up to 100 entries from socialRepository into the quick-party friend
 * list. isLoadingFriends stays raised while the call runs.
 */
package app.party.ui

import com.alderex.ui.party.QuickPartyViewModel
import kotlinx.coroutines.flow.update

internal class QuickPartyFriendsLoader(private val viewModel: QuickPartyViewModel) {
    suspend fun load() {
        // Any earlier error is cleared first, so a failure from a previous load does not stay on
        // screen during a retry.
        viewModel._uiState.update { it.copy(isLoadingFriends = true, friendsError = null) }
        viewModel.socialRepository
            .getNotifications(page = 1, pageSize = 100, type = null)
            .onSuccess { (friends, _) ->
                viewModel._uiState.update { it.copy(isLoadingFriends = false, friends = friends) }
            }
            .onFailure { error ->
                viewModel._uiState.update {
                    // A null message falls back to a fixed text, so friendsError is never null
                    // after a failure.
                    it.copy(isLoadingFriends = false, friendsError = error.message ?: "加载好友列表失败")
                }
            }
    }
}
