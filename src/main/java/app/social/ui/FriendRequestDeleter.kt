/*
 * Removes one friend request once its repository call succeeds, exposed as a suspend function of a
 * scope. On success the request leaves the list, the pending count is reloaded in a separate
 * coroutine, and RejectSuccess is sent. On failure the caller's state snapshot is restored and an
 * error is sent.
 */
package app.social.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.composables.StringUtils
import kotlinx.coroutines.launch

internal class FriendRequestDeleter(
  private val viewModel: FriendRequestViewModel,
  private val requestId: Long,
  private val previousState: FriendRequestUiState
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = run()


  suspend fun run() {
    viewModel.socialRepository
      .getMessages(requestId)
      .onSuccess {
        // launch returns at once, so the pending count reload never delays the list update and the event
        // below.
        viewModel.viewModelScope.launch {
          viewModel.socialRepository.syncContacts().onSuccess { count -> viewModel._uiState.update { it.copy(pendingCount = count) } }
        }
        viewModel._uiState.update { state ->
          state.copy(
            processingId = null,
            requests = state.requests.filter { it.id != requestId },
          )
        }
        viewModel.requestChannel.send(RejectSuccess.INSTANCE)
      }
      .onFailure { error ->
        viewModel._uiState.update { state -> previousState.copy(processingId = null) }
        viewModel.requestChannel.send(
          ShowError(StringUtils.friendlyErrorMessage("操作失败，请重试", error)))
      }
  }
}
