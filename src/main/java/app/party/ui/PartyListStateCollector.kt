package app.party.ui

import com.alderex.ui.party.PartyListViewModel

/**
 * Collects the dispatcher's state update flow for the party list view model.
 */
internal class PartyListStateCollector(
    private val viewModel: PartyListViewModel,
) {
    suspend operator fun invoke() {
        // Same collector class as the list updates, but selector 5 instead of 4.
        viewModel.messageDispatcher.unreadRefreshRequestFlow.collect(PartyListCollector2(viewModel, 5))
    }
}
