package app.ui.invitation

import app.source.DataSource
import com.alderex.data.remote.model.DrinkingInvitationInfo

/**
 * Immutable screen state of the invitation list; changes are made with copy. error is null when
 * there is no error. (The Kotlin form of InvitationListUiState.java, which stays out of the build.)
 */
data class InvitationListUiState(
    @JvmField val selectedTab: Int = 0,
    @JvmField val receivedInvitations: List<DrinkingInvitationInfo> = emptyList(),
    @JvmField val sentInvitations: List<DrinkingInvitationInfo> = emptyList(),
    @JvmField val isLoading: Boolean = false,
    @JvmField val error: String? = null,
    @JvmField val processingInvitationIds: Set<Long> = emptySet(),
    @JvmField val dataSource: DataSource = DataSource.NETWORK,
)
