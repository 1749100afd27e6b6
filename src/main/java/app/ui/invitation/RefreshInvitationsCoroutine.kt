/*
 * Refetches the first page of 20 sent invitations into sentInvitations, using the same spinner
 * rule as loadInvitations but leaving dataSource alone. On failure, an error is written only when
 * the tab is still selected.
 */
package app.ui.invitation

import com.alderex.ui.invitation.InvitationListViewModel
import kotlinx.coroutines.flow.update

internal suspend fun InvitationListViewModel.refreshInvitations(tab: Int) {
    _uiState.update {
        it.copy(
            isLoading = it.selectedTab == tab && tab !in dismissedTabs &&
                !InvitationListViewModel.hasItems(it, tab),
            error = null,
        )
    }
    invitationRepository.fetchInvitationPage(pageIndex = 1, pageSize = 20)
        .onSuccess { result ->
            _uiState.update { state ->
                state.copy(
                    sentInvitations = result,
                    isLoading = if (state.selectedTab == tab) false else state.isLoading,
                )
            }
            // While the tab stays in dismissedTabs, both load functions skip the spinner for it.
            dismissedTabs.add(tab)
        }.onFailure { throwable ->
            _uiState.update {
                if (it.selectedTab == tab) {
                    it.copy(isLoading = false, error = throwable.message ?: "加载失败，请下拉刷新重试")
                } else {
                    // For a tab that is no longer selected, the state is returned unchanged,
                    // keeping the current list and error.
                    it
                }
            }
        }
}
