package app.party.ui

import com.alderex.ui.party.FriendSelectViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Loads the friends the picker offers (the first hundred) into the view model's state. */
suspend fun FriendSelectLoader(viewModel: FriendSelectViewModel) {
    viewModel._uiState.update { it.copy(isLoading = true, error = null) }
    viewModel.socialRepository.getSelfInfo()
        .onSuccess { friends -> viewModel._uiState.update { it.copy(isLoading = false, friends = friends, error = null) } }
        .onFailure { e -> viewModel._uiState.update { it.copy(isLoading = false, error = e.message ?: "加载好友失败") } }
}

/** Brings the whole friend list into the local store, then shows the picker's list again. */
suspend fun FriendSelectLoadLambda(viewModel: FriendSelectViewModel) {
    if (viewModel.socialRepository.refreshSession().isSuccess) FriendSelectLoader(viewModel)
}

/** Marks the friends picked before the picker opened through SelectFriendsByIdsLambda (its ids as Longs; an empty list keeps the state). */
fun FriendSelectViewModel.setInitialSelection(ids: List<String>) {
    viewModelScope.launch(block = SelectFriendsByIdsLambda(ids.mapNotNull { id -> id.toLongOrNull() }, this, null) as suspend CoroutineScope.() -> Unit)
}

/** Picks a friend, or drops one already picked. */
fun FriendSelectViewModel.toggleSelection(userId: Long) {
    _uiState.update { it.copy(selectedIds = if (userId in it.selectedIds) it.selectedIds - userId else it.selectedIds + userId) }
}
