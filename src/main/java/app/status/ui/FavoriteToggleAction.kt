/*
 * Runs one favorite or unfavorite request for a single status as a suspend function value, and
 * flips the UI through favoriteEventBus before the network call. `favorite` is the state before
 * the tap: true removes the existing favorite record, false creates one. Each failure path emits
 * the previous state on the bus, restores favoriteStatusIds in _feedState and sends an error
 * dialog or VIP prompt through vipPromptEvents. The failure paths are a missing record id, a
 * rejected response and a thrown exception. Successful calls keep favoriteRecordIds in step, so a
 * later removal can find its record id.
 */
package app.status.ui

import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.cache.ImageCompressor

class FavoriteToggleAction(
    private val viewModel: FeedViewModel,
    private val statusId: Long,
    private val favorite: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Announce the toggled state first; it is reverted below if the request fails.
        viewModel.favoriteEventBus.emit(statusId, !favorite)
        try {
            if (favorite) {
                // Checks the cached statusId to recordId map first and only then calls
                // findFavoriteRecordId; null from both means there is no record to delete.
                val recordId = viewModel.feedState.value.favoriteRecordIds[statusId]
                    ?: viewModel.findFavoriteRecordId(statusId)
                if (recordId == null) {
                    viewModel.favoriteEventBus.emit(statusId, true)
                    viewModel._feedState.update { currentState ->
                        currentState.copy(
                            favoriteStatusIds = currentState.favoriteStatusIds + statusId
                        )
                    }
                    viewModel.vipPromptEvents.emit(ShowErrorDialog("收藏记录不存在，请刷新后重试"))
                } else {
                    val response = viewModel.favoriteApi.deleteFavoriteStatus(recordId)
                    // Failure means a non-2xx response, or a 2xx whose body is missing or not
                    // isSuccess(); `!= true` counts a null body as failure.
                    if (!response.isSuccessful || response.body()?.isSuccess() != true) {
                        viewModel.favoriteEventBus.emit(statusId, true)
                        viewModel._feedState.update { currentState ->
                            currentState.copy(
                                favoriteStatusIds = currentState.favoriteStatusIds + statusId
                            )
                        }
                        viewModel.vipPromptEvents.emit(ShowErrorDialog("取消收藏失败，请重试"))
                    } else {
                        // On success only the record mapping is dropped here.
                        viewModel._feedState.update { currentState ->
                            currentState.copy(
                                favoriteRecordIds = currentState.favoriteRecordIds - statusId
                            )
                        }
                    }
                }
            } else {
                val body = mapOf("statusId" to statusId)
                val response = viewModel.favoriteApi.addFavoriteStatus(body)
                if (!response.isSuccessful || response.body()?.isSuccess() != true) {
                    viewModel.favoriteEventBus.emit(statusId, false)
                    viewModel._feedState.update { currentState ->
                        currentState.copy(
                            favoriteStatusIds = currentState.favoriteStatusIds - statusId
                        )
                    }
                    val apiResult = response.body()
                    // Code 7002 in the body sends the server's message to showVipPrompt instead of
                    // the generic failure dialog.
                    if (apiResult != null && apiResult.code.toInt() == 7002) {
                        viewModel.showVipPrompt(apiResult.message)
                    } else {
                        viewModel.vipPromptEvents.emit(ShowErrorDialog("收藏失败，请重试"))
                    }
                } else {
                    val data = response.body()?.data
                    // Only a success response that carries data records the favorite, and its
                    // recordId is what the removal branch later reads.
                    if (data != null) {
                        viewModel._feedState.update { currentState ->
                            currentState.copy(
                                favoriteStatusIds = currentState.favoriteStatusIds + statusId,
                                favoriteRecordIds = currentState.favoriteRecordIds + kotlin.Pair(statusId, data.recordId)
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The revert depends on the direction. For a removal, the status goes back into the
            // set and its record id is kept. For an add, the status is dropped from both
            // collections.
            viewModel.favoriteEventBus.emit(statusId, favorite)
            viewModel._feedState.update { currentState ->
                currentState.copy(
                    favoriteStatusIds = if (favorite) currentState.favoriteStatusIds + statusId else currentState.favoriteStatusIds - statusId,
                    favoriteRecordIds = if (favorite) currentState.favoriteRecordIds else currentState.favoriteRecordIds - statusId
                )
            }
            // The dialog text comes from errorMessageOf, given the fallback text and the caught
            // exception.
            viewModel.vipPromptEvents.emit(ShowErrorDialog(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", e)))
        }
    }
}
