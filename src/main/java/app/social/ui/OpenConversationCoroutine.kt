/*
 * Fetches the conversation for one friend and reports the result as a one-off event. It raises
 * isGettingConversation, calls the repository with friendId, and then emits either
 * ConversationReady with the conversation id and nickname or a generic network error.
 */
package app.social.ui

import com.alderex.data.remote.model.ConversationResult
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.flow.update

class OpenConversationCoroutine(
    private val viewModel: FriendDetailViewModel,
    private val friendId: Long,
) {
    suspend operator fun invoke() {
        // Both branches clear this flag before they emit, so the UI is never left busy.
        viewModel._uiState.update { it.copy(isGettingConversation = true) }
        viewModel.socialRepository.getBlockedUsers(friendId)
            .onSuccess { result: ConversationResult ->
                viewModel._uiState.update { it.copy(isGettingConversation = false) }
                viewModel.events.emit(
                    ConversationReady(
                        friendId,
                        result.conversationId,
                        result.targetNickname
                    )
                )
            }
            .onFailure {
                viewModel._uiState.update { it.copy(isGettingConversation = false) }
                // The exception itself is dropped, so every failure shows the same text.
                viewModel.events.emit(ShowErrorMessage("网络不太给力，请稍后再试"))
            }
    }
}
