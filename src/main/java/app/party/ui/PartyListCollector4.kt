package app.party.ui

import com.alderex.ui.party.PartyListViewModel
import t1.IllegalStateError

class PartyListCollector4(private val viewModel: PartyListViewModel) {
    suspend fun collect() {
        // Reaching the throw means the updates flow completed normally.
        viewModel.messageDispatcher.updates.collect(PartyListCollector2(viewModel, 2))
        throw IllegalStateError()
    }
}
