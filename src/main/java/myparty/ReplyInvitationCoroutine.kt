package myparty

import com.alderex.ui.myparty.InvitationDetailViewModel
import kotlinx.coroutines.flow.update
import app.chat.PartyRepositoryImpl
import app.chat.ReplyPartyInvitationAction

/**
 * isProcessing is set before sending, and both result branches reset it. The message is set only
 * on success.
 */
suspend fun InvitationDetailViewModel.replyInvitation(content: String) {
        _uiState.update { it.copy(isProcessing = true) }
        val res = if (type == "drinking") {
            val repo = invitationRepository
            repo.submitInvitation(id, content)
        } else {
            val repo = partyRepository as PartyRepositoryImpl
            // The party's reply goes to its party, not to the invitation.
            ReplyPartyInvitationAction(content, repo, uiState.value.invitation?.partyId ?: id).execute()
        }

        res.fold(
            onSuccess = { conversationId ->
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        replyConversationId = conversationId.takeIf { s -> s.isNotBlank() },
                        message = "回复已发送"
                    )
                }
            },
            onFailure = { e ->
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        error = e.message ?: "回复失败，请稍后重试"
                    )
                }
            }
        )
    }
