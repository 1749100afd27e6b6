/*
 * Loads groups into the view model's state: it marks loading and clears any old error, fetches
 * from the repository, then ends loading with either the list or an error message.
 */
package app.party.ui

import com.alderex.data.remote.model.GroupResponse as Group
import com.alderex.ui.party.GroupSelectViewModel
import kotlinx.coroutines.flow.update

suspend fun GroupSelectLoader(viewModel: GroupSelectViewModel) {
    viewModel._uiState.update { old: GroupSelectUiState ->
        val groups: GroupSelectUiState = old.copy(isLoading = true, error = null)
        groups
    }
    val result: Result<List<Group>> = viewModel.groupRepository.retrieveGroups()
    val exception: Throwable? = result.exceptionOrNull()
    // A null exception means success, so getOrNull is non-null on that branch and the cast holds.
    when (exception) {
        null -> viewModel._uiState.update {
            val arg: List<Group> = (result.getOrNull() as List<Group>)
            val old: GroupSelectUiState = it
            val groups2: GroupSelectUiState = old.copy(isLoading = false, groups = arg)
            groups2
        }
        else -> {
            // A failure without a message falls back to a fixed text. Only isLoading and error
            // change, so previously loaded groups stay in state.
            val message: String = exception.message ?: "加载失败，请下拉刷新重试"
            viewModel._uiState.update {
                val arg2: String = message
                val old2: GroupSelectUiState = it
                val groups3: GroupSelectUiState = old2.copy(isLoading = false, error = arg2)
                groups3
            }
        }
    }
}
