package app.party.ui

import com.alderex.ui.party.PartyListViewModel

/**
 * Collects the dispatcher's list update flow for the party list view model.
 */
internal class PartyListFlowCollector(
    private val viewModel: PartyListViewModel,
) {
    suspend operator fun invoke() {
        // Same collector class as the state updates, but selector 4 instead of 5.
        viewModel.messageDispatcher.partyDetailFlow.collect(PartyListCollector2(viewModel, 4))
    }
}
