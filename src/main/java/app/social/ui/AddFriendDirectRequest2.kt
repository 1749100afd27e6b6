package app.social.ui

import com.alderex.data.remote.model.AddFriendDirectResult
import app.social.ui.ScanAddFriendUiState
import com.alderex.ui.social.ScanAddFriendViewModel

/**
 * Shows the loading state, sends a direct friend request and reports the outcome as a one-off event.
 */
suspend fun addFriendDirectRequest2(viewModel: com.alderex.ui.social.ScanAddFriendViewModel, requestId: Long, source: Int, message: String) {
    val _state = viewModel.state
    while(true) {
        val v = _state.value
        // Retries until this thread's compare-and-set wins, so the loading state replaces whatever
        // value was current.
        if (!_state.compareAndSet(v, ScanAddFriendUiState(true))) continue else break
    }
    val r = viewModel.socialRepository.loadFeed(requestId, source, message)
    if (r.isFailure) {
        while(true) {
            val v = _state.value
            if (!_state.compareAndSet(v, ScanAddFriendUiState(false))) continue else break
        }
        // Falls back to a fixed text when the failure carries no message.
        val msg = r.exceptionOrNull()?.message ?: "添加好友失败，请稍后重试"
        // A failure message containing this phrase opens the real-name flow instead of showing the
        // text; matching is exact.
        val isRealNameError = msg.contains("实名认证", ignoreCase = false)
        if (isRealNameError) {
            viewModel.eventChannel.emit(NeedRealNameAuthEvent.INSTANCE)
        } else {
            viewModel.eventChannel.emit(ShowErrorMessageEvent(msg))
        }
        // Returning here keeps FriendRequestSentEvent from being emitted after a failure.
        return
    }
    // check if pending
    val result: AddFriendDirectResult = r.getOrThrow() as AddFriendDirectResult
    val isPending = result.pending
    while(true) {
        val v = _state.value
        if (!_state.compareAndSet(v, ScanAddFriendUiState(false))) continue else break
    }
    // Only a non-pending request from source 1 counts as an immediate friendship
    viewModel.eventChannel.emit(AddSuccessState(
        source,
        !isPending && source == 1
    ))
}
