/*
 * Suspends while feeding each session event to a collector built around the view model.
 */
package app.party.ui

import com.alderex.ui.party.PartyListViewModel

suspend fun PartyListObserver(viewModel: PartyListViewModel) {
    viewModel.sessionManager.events
        .collect(PartyListCollector2(viewModel, 1))
}
