/*
 * Carries out the accept of one friend request and reconciles the view model with the repository's
 * answer. A FriendAction.ADDED event is sent before the call, and each failure path sends DELETED
 * for the same sender to undo it. On success the request leaves the list; on an expiry error it
 * stays with status 3; otherwise the caller's snapshot is put back. Every path clears processingId
 * and sends one message on requestChannel.
 */
package app.social.ui

import androidx.lifecycle.viewModelScope
import app.composables.StringUtils
import com.alderex.data.remote.model.FriendRequestInfo
import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import social.events.FriendAction
import social.events.FriendEvent

internal suspend fun requestAction(
  capturedRequest: FriendRequestInfo?,
  viewModel: FriendRequestViewModel,
  requestId: Long,
  newState: FriendRequestUiState
): Unit {
  // With no captured request, no friend event is sent on any path, but the list is still updated.
  if (capturedRequest != null) {
    viewModel.friendEventBus.flow.emit(FriendEvent(FriendAction.ADDED, capturedRequest.senderId))
  }
  val error = viewModel.socialRepository.getUserProfile(requestId).exceptionOrNull()
  if (error == null) {
    // onRequestAccepted runs in its own coroutine, so the list update and AcceptSuccess below do
    // not wait for it.
    viewModel.viewModelScope.launch {
      viewModel.onRequestAccepted(requestId)
    }
    viewModel._uiState.update { state ->
      state.copy(
        processingId = null,
        requests = state.requests
          .filter { it.id != requestId }
      )
    }
    viewModel.requestChannel.send(AcceptSuccess.instance)
  } else {
    // A null message becomes empty, matches none of the markers and so takes the general failure
    // branch.
    val message = error.message ?: ""
    if (message.contains("FRIEND_REQUEST_EXPIRED") || message.contains("LEVEL_UPGRADE_EXPIRED")
        || message.contains("已失效") || message.contains("好友申请已过期")
        || message.contains("升级申请已过期") || message.contains("申请已过期")
        || message.contains("请求已过期") || message.contains("过期") || message.contains("5010")) {
      // The card stays in the list with status 3, which StatusTag shows as the expired tag.
      viewModel._uiState.update { state ->
        state.copy(
          processingId = null,
          requests = state.requests
            .map { if (it.id == requestId) it.copy(status = 3) else it }
        )
      }
      if (capturedRequest != null) {
        viewModel.friendEventBus.flow.emit(FriendEvent(FriendAction.DELETED, capturedRequest.senderId))
      }
      viewModel.requestChannel.send(ShowError("酒友关系已失效"))
    } else {
      // Restores the state captured before the request, clearing the processing marker
      viewModel._uiState.update { newState.copy(processingId = null) }
      if (capturedRequest != null) {
        viewModel.friendEventBus.flow.emit(FriendEvent(FriendAction.DELETED, capturedRequest.senderId))
      }
      viewModel.requestChannel.send(ShowError(StringUtils.friendlyErrorMessage("操作失败，请重试", error)))
    }
  }
}

/** The accept (or level change) of one request, as FriendActionReference launches it. */
internal class RequestActionCoroutine(
  private val capturedRequest: FriendRequestInfo?,
  private val viewModel: FriendRequestViewModel,
  private val requestId: Long,
  private val newState: FriendRequestUiState,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = requestAction(capturedRequest, viewModel, requestId, newState)
}
