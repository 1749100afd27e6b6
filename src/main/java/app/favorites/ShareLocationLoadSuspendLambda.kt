/*
 * Builds the picker state from two async child loads in the caller's scope. It sets loading and
 * clears the old error, awaits both loads, then publishes friends, groups, error and loading-off
 * in one update.
 */
package app.favorites

import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

// Loads friends and group conversations in parallel; only reports an error when both loads fail.
internal class ShareLocationLoadSuspendLambda(
    private val viewModel: ShareLocationPickerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.update { state: ShareLocationPickerUiState -> state.copy(isLoading = true, error = null) }
        val deferredFriends = scope.async(block = ShareLocationFriendsSuspendLambda(viewModel))
        val deferredGroups = scope.async(block = ShareLocationGroupsSuspendLambda(viewModel))
        val friendsResult = deferredFriends.await()
        val groupsResult = deferredGroups.await()
        val friends = friendsResult.getOrNull()?.first ?: emptyList()
        // Keeps only undissolved entries typed GROUP; a failed load of either list becomes an
        // empty list.
        val groups = groupsResult.getOrNull()?.filter { it.type == "GROUP" && !it.isGroupDissolved }.orEmpty()
        val err = if (friendsResult.isFailure && groupsResult.isFailure) {
            // The friends failure's message wins, with a fixed fallback if that message is null.
            friendsResult.exceptionOrNull()?.message ?: "加载失败"
        } else null
        viewModel.uiState.update { current: ShareLocationPickerUiState ->
            current.copy(isLoading = false, friends = friends, groups = groups, error = err)
        }
    }
}
