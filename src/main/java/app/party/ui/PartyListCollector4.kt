/*
 * Feeds the dispatcher's party updates to a PartyListCollector2 and throws once that flow
 * completes.
 */
package app.party.ui

import com.alderex.ui.party.PartyListViewModel

class PartyListCollector4(private val viewModel: PartyListViewModel) {
    suspend fun collect() {
        viewModel.messageDispatcher.partyUpdateFlow.collect(PartyListCollector2(viewModel, 2))
        throw IllegalStateException()
    }
}
