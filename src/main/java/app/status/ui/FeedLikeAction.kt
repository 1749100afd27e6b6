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
     * Dispatches on mode: 0 launches the status coroutine, 1 toggles the like, 2 toggles
     * membership in likedStatusIds, and any other value opens the status sheet.
     */
    override fun invoke() {
        val statusId = info.id
        when (mode) {
            0 -> {
                viewModel.viewModelScope.launch { FeedStatusCoroutine(viewModel, statusId) }
            }
            1 -> {
                val statusInFeed = viewModel.feedState.value.statuses.find { it.id == statusId }
                // If the status is no longer in the feed, a like tap does nothing and no request
                // is sent.
                if (statusInFeed != null) {
                    val isLiking = !statusInFeed.isLiked
                    // Unliking is floored at zero, so a count of 0 stays 0 rather than going to
                    // -1.
                    val newLikeCount =
                        if (isLiking) statusInFeed.likeCount + 1 else max(0, statusInFeed.likeCount - 1)
                    // Optimistic update before the request is sent
                    viewModel.updateDrinkingStatus(newLikeCount, isLiking, statusId)
                    // The pre-update snapshot and the new values both go to the coroutine, so it
                    // can see the state before and after the tap.
                    viewModel.viewModelScope.launch {
                        FeedLikeCoroutine(viewModel, statusId, isLiking, newLikeCount, statusInFeed)
                    }
                }
            }
            2 -> {
                // Read before the update, so the coroutine gets the state the user toggled from,
                // not the new one.
                val wasSelected = statusId in viewModel.feedState.value.likedStatusIds
                viewModel.feedState.update { current ->
                    if (wasSelected) {
                        // Deselecting also drops the cached entry; selecting adds only the id.
                        current.copy(
                            likedStatusIds = current.likedStatusIds - statusId,
                            likedStatusEntries = current.likedStatusEntries - statusId,
                        )
                    } else {
                        current.copy(likedStatusIds = current.likedStatusIds + statusId)
                    }
                }
                viewModel.viewModelScope.launch { FeedToggleCoroutine(viewModel, statusId, wasSelected) }
            }
            else -> {
                // Any other mode value falls through to here, not only 3.
                viewModel.feedState.update { it.copy(showStatusSheet = true, sheetStatusId = statusId) }
            }
        }
    }
}
