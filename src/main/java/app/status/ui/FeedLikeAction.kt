/*
 * Handles a tap on one feed status, bound to that status and a mode. Depending on the mode, invoke
 * launches feedEmitCoroutine, opens the share sheet, or changes the like or favorite state in the
 * feed before launching a background job with the prior values.
 */
package app.status.ui

import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.max

// One callback class shared by several feed actions; mode picks the action.
internal class FeedLikeAction(
    private val viewModel: FeedViewModel,
    private val info: DrinkingStatusInfo,
    private val mode: Int,
) : () -> Unit {
    /**
     * Dispatches on mode: 0 opens the status's detail, 1 toggles the like, 2 toggles
     * membership in favoriteStatusIds, and any other value opens the status's share menu.
     */
    override fun invoke() {
        val statusId = info.id
        when (mode) {
            0 -> {
                viewModel.viewModelScope.launch { viewModel.feedEmitCoroutine(statusId) }
            }
            1 -> {
                // If the status is no longer in the current feed list, the tap does nothing.
                val statusInFeed = viewModel.feedState.value.statuses.find { it.id == statusId }
                if (statusInFeed != null) {
                    val isLiking = !statusInFeed.isLiked
                    // Unliking never goes below zero: a count of 0 stays 0, while liking a count
                    // of 0 gives 1.
                    val newLikeCount =
                        if (isLiking) statusInFeed.likeCount + 1 else max(0, statusInFeed.likeCount - 1)
                    // Optimistic update before the request is sent
                    viewModel.updateLikeState(newLikeCount, isLiking, statusId)
                    viewModel.viewModelScope.launch {
                        // The job receives the new like state and count along with statusInFeed,
                        // the snapshot taken before the toggle.
                        LikeStatusJob(viewModel, statusId, isLiking, newLikeCount, statusInFeed)()
                    }
                }
            }
            2 -> {
                // This is read before the update so that the launched job receives the selection
                // as it was before the toggle.
                val wasSelected = statusId in viewModel.feedState.value.favoriteStatusIds
                viewModel._feedState.update { current ->
                    if (wasSelected) {
                        // Removing clears the id from both favorite sets, while adding only
                        // touches favoriteStatusIds.
                        current.copy(
                            favoriteStatusIds = current.favoriteStatusIds - statusId,
                            favoriteRecordIds = current.favoriteRecordIds - statusId,
                        )
                    } else {
                        current.copy(favoriteStatusIds = current.favoriteStatusIds + statusId)
                    }
                }
                viewModel.viewModelScope.launch(block = FavoriteToggleAction(viewModel, statusId, wasSelected))
            }
            else -> {
                // Both fields are set in one update, so the sheet opens with its target already
                // chosen.
                viewModel._feedState.update { it.copy(showShareSheet = true, shareTargetStatusId = statusId) }
            }
        }
    }
}
