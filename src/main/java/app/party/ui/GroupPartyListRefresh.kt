/*
 * Loads one group's parties and publishes loading, list or error states to the view model.
 */
package app.party.ui

import com.alderex.ui.party.GroupPartyListViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.GroupPartyListRefresh(viewModel: GroupPartyListViewModel) {
    // Starting in the loading state discards any earlier list or error.
    viewModel._uiState.value = GroupPartyListUiState(isLoading = true)
    // If a failure has no message, the fixed fallback text is shown.
    viewModel.partyRepository.getPartiesByGroup(groupId = viewModel.groupId)
    .onSuccess { list ->
        viewModel._uiState.value = GroupPartyListUiState(isLoading = false, partyList = list.list)
    }.onFailure { e ->
        viewModel._uiState.value = GroupPartyListUiState(
            isLoading = false,
            errorMessage = e.message ?: "加载群酒局列表失败"
        )
    }
}
