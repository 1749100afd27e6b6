package app.party.ui

import com.alderex.data.remote.model.PartyInvitationInfo

/** The party invitations inbox state (the Kotlin form of PartyInvitationUiState.java, in its constructor's order). */
data class PartyInvitationUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val invitations: List<PartyInvitationInfo> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val processingIds: Set<Long> = emptySet(),
    val error: String? = null,
)
