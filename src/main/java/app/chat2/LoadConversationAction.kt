/*
 * Fetches the conversation's info once, then starts the session controller's background work to
 * match the kind of chat. A failed fetch and an ordinary chat take the same path: friend level
 * loading is launched in the controller's scope, then polling and the heartbeat start. For a
 * temporary chat, its temporary flags are written into the UI state first.
 */
package app.chat2

import com.alderex.data.remote.model.ConversationInfo
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class LoadConversationAction(
    private val model: ChatViewModel
) {

    suspend fun run() {
        val result = model.imRepository.fetchConversationInfo(model.conversationId)
        // On failure the UI state is not touched, so isTemporaryChat keeps whatever value it had
        // before.
        if (result.isFailure) {
            val sessionController = model.getSessionController()
            // launch returns at once, so the loader runs alongside polling and the heartbeat
            // instead of finishing before they start.
            sessionController.scope.launch { FriendLevelLoader(sessionController).run() }
            model.getSessionController().startPolling()
            model.getSessionController().startHeartbeat()
            return
        }
        val conversationInfo = result.getOrNull() as ConversationInfo
        model.uiStateFlow.update {
            it.copy(
                isTemporaryChat = conversationInfo.isTemporaryChat,
                temporaryChatExpireAt = conversationInfo.temporaryChatExpireAt
            )
        }
        if (!conversationInfo.isTemporaryChat) {
            val sessionController = model.getSessionController()
            sessionController.scope.launch { FriendLevelLoader(sessionController).run() }
            model.getSessionController().startPolling()
            model.getSessionController().startHeartbeat()
            return
        }
        // Temporary chat: no friend-deleted mark stays and only the heartbeat starts. Polling and
        // friend level loading are skipped.
        model.getSessionController().readState.value = false
        model.imRepository.deleteConversation(model.conversationId)
        model.uiStateFlow.update {
            it.copy(
                friendBlockState = BlockState.NONE
            )
        }
        model.getSessionController().startHeartbeat()
    }
}
