/*
 * Works as a callback that reloads the invitation list; id 0 first marks the UI state as
 * refreshing, and every other id reloads directly.
 */
package app.party.ui

import com.alderex.ui.party.PartyInvitationViewModel
import kotlinx.coroutines.flow.update

/**
 * 聚会邀请相关
 */
class PartyInvitationAction(
    private val actionId: Int,
    private val viewModel: PartyInvitationViewModel,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                viewModel._uiState.update { it.copy(isRefreshing = true) }
                viewModel.loadInvitations()
            }

            else -> viewModel.loadInvitations()
        }
    }
}
