package app.status.ui

import com.alderex.data.remote.model.ShareStatusRequest
import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.flow.update

suspend fun ShareStatusAction2(viewModel: FeedViewModel, userId: Long, statusId: String) {
    // This sets isLoading to false before the request starts, and it is not changed again
    // afterwards.
    viewModel.feedState.update { it.copy(isLoading = false) }
    viewModel.imRepository.shareStatus(userId, ShareStatusRequest(statusId)).fold(
        onSuccess = {
            viewModel.vipPromptEvents.emit(FeedErrorEvent("已分享"))
        },
        onFailure = { e ->
            viewModel.vipPromptEvents.emit(FeedErrorEvent(e.message?.takeIf { it.isNotBlank() } ?: "出了点小问题，请重试"))
        },
    )
}
