/*
 * Suspends while collecting the dispatcher's party-update flow, handing each value to a
 * PartyDetailCollector2 built with this view model and 2.
 */
package app.party.ui

import com.alderex.ui.party.PartyDetailViewModel

/**
 * Message dispatcher updates collector
 */
suspend fun PartyDetailCollector3(viewModel: PartyDetailViewModel) {
    viewModel.messageDispatcher.partyUpdateFlow.collect(PartyDetailCollector2(viewModel, 2))
}
