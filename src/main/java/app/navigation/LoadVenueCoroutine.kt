/*
 * Exposes the view model's favorites load as a suspend call for coroutine callers.
 */
package app.navigation

import com.alderex.ui.party.PartyVenueViewModel

class LoadVenueCoroutine(val viewModel: PartyVenueViewModel) {
    suspend operator fun invoke() = viewModel.loadFavorites()
}
