/*
 * Suspends while collecting partyCancelledFlow, passing each value to a PartyListCollector2 built
 * from the view model and 3.
 */
package app.party.ui

import com.alderex.ui.party.PartyListViewModel

class PartyListCollector5(private val viewModel: PartyListViewModel) {
    suspend operator fun invoke() {
        viewModel.messageDispatcher.partyCancelledFlow.collect(PartyListCollector2(viewModel, 3))
    }
}
