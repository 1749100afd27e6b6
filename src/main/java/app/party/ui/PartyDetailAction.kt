/*
 * Works as a no-argument callback that maps an integer action id to one view-model operation. Ids
 * 0 and 8 act on the viewer's own invitation and do nothing when the party detail has none. Ids 4
 * to 6 are ignored while an operation is in progress. Id 7 opens the invite sheet and loads
 * friends, and id 10 sends invites only when the selection is not empty. Any unlisted id reloads
 * the invitable friends.
 */
package app.party.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 聚会详情相关
 */
class PartyDetailAction(
    private val viewModel: PartyDetailViewModel,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                val invitationId = viewModel.detailStateFlow.value.partyDetail?.myInvitationId
                if (invitationId != null) viewModel.viewModelScope.launch(block = DeclineInviteCoroutine(viewModel, invitationId))
            }

            1 -> viewModel.selectMember(0)
            2 -> viewModel.selectMember(1)
            3 -> viewModel.loadParty()
            // 提交中时忽略重复操作
            4 -> if (!viewModel.detailState.value.isOperating) {
                viewModel.viewModelScope.launch { PartyJoinCoroutine(viewModel).join() }
            }

            5 -> if (!viewModel.detailState.value.isOperating) {
                viewModel.viewModelScope.launch { PartyDetailLoader4(viewModel)() }
            }

            6 -> if (!viewModel.detailState.value.isOperating) {
                viewModel.viewModelScope.launch { RefreshPartyDetail(viewModel)() }
            }

            7 -> {
                // The sheet flag is set before the load is launched, so the sheet appears at once
                // and then shows the loading state that the loader sets.
                viewModel.formState.update { it.copy(isSheetVisible = true) }
                viewModel.viewModelScope.launch { InviteFriendsLoader(viewModel)() }
            }

            8 -> {
                val invitationId = viewModel.detailStateFlow.value.partyDetail?.myInvitationId
                if (invitationId != null) viewModel.viewModelScope.launch { AcceptPartyInvitationJob(viewModel, invitationId).run() }
            }

            9 -> viewModel.clearForm()

            10 -> {
                val selectedIds = viewModel.formState.value.selectedFriendIds
                if (selectedIds.isNotEmpty()) {
                    viewModel.viewModelScope.launch { sendInvitesCoroutine(viewModel, selectedIds as Set<Long>) }
                }
            }

            else -> viewModel.viewModelScope.launch { InviteFriendsLoader(viewModel)() }
        }
    }
}
