/*
 * Loads the stored pin and mute flags of the conversation with friendId and copies them, together
 * with the conversation key, into the view model's UI state.
 */
package app.social.ui

import com.alderex.data.local.entity.ConversationEntity
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.flow.update

class ConversationStateUpdate(
    private val viewModel: FriendDetailViewModel,
    private val friendId: Long
) {
    suspend fun invoke() {
        // Without a logged-in user id nothing is looked up and the state stays as it was.
        val myId: Long = viewModel.tokenManager.getUserId() ?: return
        // The smaller user id always comes first so both sides share one key
        val conversationKey: String =
            if (myId < friendId) {
                "${myId}_${friendId}"
            } else {
                "${friendId}_${myId}"
            }
        // For myId 7 and friendId 3 the key is "3_7"; if no row has that id, the UI state is left
        // untouched.
        val conversation: ConversationEntity? =
            viewModel.conversationDao.getConversationById(conversationKey)
        if (conversation != null) {
            viewModel._uiState.update({
                val state = it
                val newState = state.copy(
                    isPinned = conversation.isPinned,
                    isMuted = conversation.isMuted,
                    conversationId = conversationKey
                )
                newState
            })
        }
    }
}
