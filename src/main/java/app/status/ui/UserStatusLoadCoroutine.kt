/*
 * Loads up to 50 of a user's statuses and stores them along with the position of the current
 * status in that list.
 */
package app.status.ui

import app.compose.scope.ComposeUtils
import com.alderex.ui.status.StatusDetailViewModel

internal suspend fun UserStatusLoadCoroutine(viewModel: StatusDetailViewModel, userId: Long) {
    try {
        viewModel.statusRepository.fetchUserStatuses(userId, 1, 50).onSuccess { result ->
            val statuses = result.first
            viewModel.shareTargetState.value = statuses
            // If statusId is not in the list, position 0 is used. A failed Result skips this block
            // without logging anything.
            viewModel.countState.value = statuses.indexOfFirst { it.id == viewModel.statusId }
                .let { if (it >= 0) it else 0 }
        }
    } catch (e: Exception) {
        ComposeUtils.logWarning("loadUserStatuses failed: ", e.message, "StatusDetailVM")
    }
}
