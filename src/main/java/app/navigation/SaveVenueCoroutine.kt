/*
 * Exposes the view model's venue fetch as a suspend call for coroutine callers.
 */
package app.navigation

import com.alderex.ui.party.PartyVenueViewModel

class SaveVenueCoroutine(val viewModel: PartyVenueViewModel) {
    suspend operator fun invoke() = viewModel.fetchVenues()
}
