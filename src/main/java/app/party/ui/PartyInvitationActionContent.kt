/*
 * Turns an integer kind into a click callback for one invitation. Each callback launches a
 * coroutine in the view model's scope that builds a handler and invokes it at once.
 */
package app.party.ui

import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.PartyInvitationInfo
import com.alderex.ui.party.PartyInvitationViewModel
import kotlinx.coroutines.launch

fun PartyInvitationActionContent(kind: Int,viewModel: PartyInvitationViewModel, invitation: PartyInvitationInfo): () -> Unit {
    // Kind 0 uses the invitation's partyId and kind 1 its id; every other value, negatives
    // included, falls to the else branch with the id.
    return when (kind) {
        0 -> { { viewModel.viewModelScope.launch { InvitationCollector(viewModel, invitation.partyId)() } } }
        1 -> { { viewModel.viewModelScope.launch { PartyInvitationAcceptor(viewModel, invitation.id)() } } }
        else -> { { viewModel.viewModelScope.launch { InvitationResponseHandler(viewModel, invitation.id)() } } }
    }
}
