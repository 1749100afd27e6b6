/*
 * Handles the accept click (kind 0) or the reject click (any other kind) for one invitation by
 * launching the matching view model action in its scope.
 */
package app.ui.invitation

import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.DrinkingInvitationInfo
import com.alderex.ui.invitation.InvitationListViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class InvitationClickLambda(
    val viewModel: InvitationListViewModel,
    val info: DrinkingInvitationInfo,
    val kind: Int
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val id = info.id
        when (kind) {
            0 -> {
                val uiState = viewModel.uiState
                // A click on an invitation whose id is already in processingInvitationIds is
                // ignored, so a repeated tap launches nothing new.
                if (!uiState.value.processingInvitationIds.contains(id)) {
                    viewModel.viewModelScope.launch { viewModel.acceptInvitation(id) }
                }
            }
            else -> {
                val uiState = viewModel.uiState
                if (!uiState.value.processingInvitationIds.contains(id)) {
                    viewModel.viewModelScope.launch { RejectInvitation(viewModel, id).run() }
                }
            }
        }
    }
}
