/*
 * Runs the block action for the viewed user: isBlocking is raised, the repository call is made
 * with userId, and the flag is cleared on both outcomes before any event goes out.
 */
package app.social.ui

import app.error.ErrorHelper as ErrorMessageResolver
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import social.events.UserBlocked

/** 拉黑操作 */
internal class FriendDetailActionSuspend(private val viewModel: FriendDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._uiState.update { it.copy(isBlocking = true) }
        viewModel.socialRepository.getFollowers(viewModel.userId)
            .onSuccess {
                viewModel._uiState.update { it.copy(isBlocking = false) }
                // The bus event goes out before BlockSuccess, so other listeners hear of the block
                // before this screen reacts.
                viewModel.blacklistEventBus.flow.emit(UserBlocked(viewModel.userId))
                viewModel.events.emit(BlockSuccess.instance)
            }.onFailure { e ->
                viewModel._uiState.update { it.copy(isBlocking = false) }
                viewModel.events.emit(ShowErrorMessage(ErrorMessageResolver.errorMessageOf("操作失败，请重试", e)))
            }
    }
}
