/*
 * Replaces receivedInvitations with the first page of 20 from fetchInvitationList and marks the
 * data as coming from the network. A spinner is raised only when the tab is selected, is not in
 * dismissedTabs, and hasItems reports false for it. Success adds the tab to dismissedTabs, so
 * later calls for that tab skip the spinner.
 */
package app.ui.invitation

import app.source.DataSource
import com.alderex.ui.invitation.InvitationListViewModel
import kotlinx.coroutines.flow.update

internal suspend fun InvitationListViewModel.loadInvitations(tab: Int) {
    _uiState.update {
        it.copy(
            isLoading = it.selectedTab == tab && tab !in dismissedTabs &&
                !InvitationListViewModel.hasItems(it, tab),
            error = null,
        )
    }
    invitationRepository.fetchInvitationList(pageIndex = 1, pageSize = 20, null)
        .onSuccess { result ->
            _uiState.update { state ->
                state.copy(
                    receivedInvitations = result,
                    isLoading = if (state.selectedTab == tab) false else state.isLoading,
                    dataSource = DataSource.NETWORK,
                )
            }
            dismissedTabs.add(tab)
        }
        .onFailure { throwable ->
            _uiState.update { state ->
                if (state.selectedTab == tab) {
                    state.copy(
                        isLoading = false,
                        error = throwable.message ?: "加载失败，请下拉刷新重试",
                        dataSource = DataSource.CACHE,
                    )
                } else {
                    // Failure marks the data as CACHE either way, but only a still-selected tab
                    // gets the error text and has its spinner cleared.
                    state.copy(dataSource = DataSource.CACHE)
                }
            }
        }
}
