/*
 * Copies the user id from the view model's token manager into its detail state, storing null as
 * 0L.
 */
package app.party.ui

import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.flow.update

suspend fun PartyDetailLoader(viewModel: PartyDetailViewModel) {
    val userId = viewModel.tokenManager.getUserId()
    viewModel.detailState.update { it.copy(currentUserId = userId ?: 0L) }
}
