/*
 * Suspends while feeding each session event to a collector built around the view model.
 */
package app.party.ui

import com.alderex.ui.party.PartyDetailViewModel

suspend fun PartyDetailObserver(viewModel: PartyDetailViewModel) {
    viewModel.sessionManager.events
        .collect(PartyDetailCollector2(viewModel, 3))
}
