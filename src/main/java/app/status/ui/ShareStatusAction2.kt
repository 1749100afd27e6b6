package app.status.ui

import com.alderex.data.remote.model.ShareStatusRequest
import com.alderex.ui.status.FeedViewModel

suspend fun ShareStatusAction2(viewModel: FeedViewModel, statusId: Long, conversationId: String) {
    // The share menu closes before the request starts, whether or not sharing succeeds.
    viewModel.resetFeedState()
    viewModel.imRepository.shareStatus(statusId, ShareStatusRequest(conversationId)).fold(
        onSuccess = {
            viewModel.events.emit("已分享")
        },
        onFailure = { e ->
            viewModel.events.emit(e.message?.takeIf { it.isNotBlank() } ?: "出了点小问题，请重试")
        },
    )
}
