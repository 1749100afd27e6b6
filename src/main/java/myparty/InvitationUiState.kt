package myparty

import com.alderex.data.remote.model.PendingInvitationInfo

/** Immutable state for one invitation screen (the Kotlin form of InvitationUiState.java, which stays out of the build). */
data class InvitationUiState(
    @JvmField val invitation: PendingInvitationInfo?,
    @JvmField val isLoading: Boolean,
    @JvmField val isProcessing: Boolean,
    @JvmField val processResult: String?,
    @JvmField val replyConversationId: String?,
    @JvmField val error: String?,
    @JvmField val message: String?,
)
