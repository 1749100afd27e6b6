package app.social.ui

import app.errors.ErrorMessageResolver
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import social.events.UserBlocked

/** 拉黑操作 */
internal class FriendDetailActionSuspend(private val viewModel: FriendDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // isBlocking is cleared on both outcomes before any event is emitted.
        viewModel.uiState.update { it.copy(isBlocking = true) }
        viewModel.socialRepository.getFollowers(viewModel.userId)
            .onSuccess {
                viewModel.uiState.update { it.copy(isBlocking = false) }
                // UserBlocked goes out on the shared bus first, then BlockSuccess on this screen's
                // own events.
                viewModel.blacklistEventBus.emit(UserBlocked(viewModel.userId))
                viewModel.events.emit(BlockSuccess)
            }.onFailure { e ->
                viewModel.uiState.update { it.copy(isBlocking = false) }
                viewModel.events.emit(ShowErrorMessage(ErrorMessageResolver.errorMessageOf("操作失败，请重试", e)))
            }
    }
}
