/*
 * Unblocks a user in three steps. It marks the id as in progress, calls the repository, and on
 * failure clears the mark and emits an error. On success it drops the user from the list,
 * publishes UserUnblocked and emits a success event. confirmUnblock supplies the user from the
 * dialog state.
 */
package app.social.ui

import app.cache.ImageCompressor
import com.alderex.ui.social.BlacklistViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import social.events.UserUnblocked

suspend fun BlacklistRemoveSuspend(viewModel: BlacklistViewModel, targetUserId: Long) {
    // The in-progress id is set before the suspending call, so the UI can show progress while it
    // runs.
    viewModel.state.update { it.copy(unblockingId = targetUserId) }
    val result = viewModel.socialRepository.getAvatar(targetUserId)
    result.exceptionOrNull()?.let { error ->
        viewModel.state.update { it.copy(unblockingId = null) }
        viewModel.eventChannel.emit(ShowErrorState(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", error)))
        return
    }
    viewModel.state.update {
        // Only rows with a matching userId are removed; every other row keeps its order.
        it.copy(unblockingId = null, items = it.items.filter { item -> item.userId != targetUserId })
    }
    viewModel.blacklistEventBus.flow.emit(UserUnblocked(targetUserId))
    viewModel.eventChannel.emit(UnblockSuccessState.INSTANCE)
}

/** Closes the unblock dialog without unblocking. */
fun BlacklistViewModel.cancelUnblock() = resetState()

/** Closes the unblock dialog and unblocks the user it asked about. */
fun BlacklistViewModel.confirmUnblock() {
    // The item is read before resetState, so the launched unblock still has its id whatever the
    // reset clears.
    val item = state.value.itemToUnblock ?: return
    resetState()
    viewModelScope.launch { BlacklistRemoveSuspend(this@confirmUnblock, item.userId) }
}
