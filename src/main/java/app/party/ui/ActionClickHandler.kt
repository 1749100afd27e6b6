/*
 * Function object used as a click callback: it closes the dialog, then launches either party
 * cancellation (kind 0) or leaving the party in the view model's scope.
 */
package app.party.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.launch

class ActionClickHandler(
    private val kind: Int,
    private val viewModel: PartyDetailViewModel,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The dialog closes even when the guard below skips the action.
        showDialog.value = false
        if (viewModel.detailState.value.isOperating) {
            return
        }
        viewModel.viewModelScope.launch {
            if (kind == 0) CancelPartyCoroutine(viewModel) else viewModel.leaveParty()
        }
    }
}
