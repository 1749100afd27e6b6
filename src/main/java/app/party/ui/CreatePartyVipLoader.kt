/*
 * Fetches VIP benefits and, only on success, copies their monthly party limit into the
 * create-party UI state; a failure leaves the state unchanged.
 */
package app.party.ui

import com.alderex.ui.party.CreatePartyViewModel
import kotlinx.coroutines.flow.update

internal class CreatePartyVipLoader(private val viewModel: CreatePartyViewModel) {

    suspend fun load() {
        viewModel.vipRepository.syncBenefits().onSuccess { benefits ->
            viewModel._uiState.update { CreatePartyUiState.`copy$default`(it, null, null, null, null, null, null, null, 0, false, null, null, null, null, null, null, benefits.maxMonthlyParties, 0, 196607) }
        }
    }
}
