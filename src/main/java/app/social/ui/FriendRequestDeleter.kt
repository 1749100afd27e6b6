package app.social.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private class FriendRequestDeleter(
  private val viewModel: FriendRequestViewModel,
  private val requestId: Long,
  private val previousState: FriendRequestContract.State
) {

  /**
   * On failure the whole state returns to previousState, dropping any changes made since.
   * processingId is cleared on both paths.
   */
  suspend fun run() {
    viewModel.socialRepository
      .getMessages(requestId)
      .onSuccess {
        // launch returns at once, so the token call never delays the list update and the event
        // below.
        viewModel.viewModelScope.launch {
          callCatchingWithLog(TAG) { viewModel.tokenManager.getToken() }
        }
        viewModel.uiState.update { state ->
          state.copy(
            processingId = null,
            requests = state.requests.filter { it.id != requestId },
          )
        }
        viewModel.requestChannel.send(FriendRequestContract.LoadEvent.RejectSuccess)
      }
      .onFailure { error ->
        viewModel.uiState.update { state -> previousState.copy(processingId = null) }
        viewModel.requestChannel.send(
          FriendRequestContract.LoadEvent.ShowError(errorMessageOf("操作失败，请重试", error)))
      }
  }
}
