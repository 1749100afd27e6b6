package app.party.ui

import com.alderex.ui.party.PartyDetailViewModel

/**
 * Forwards every message to PartyDetailCollector2 with kind 1. It stops only when the calling
 * coroutine is cancelled.
 */
internal class PartyDetailFlowCollector(private val viewModel: PartyDetailViewModel) {
    // Collecting the shared message flow never completes normally.
    suspend operator fun invoke() {
        viewModel.messageDispatcher.partyDetailFlow.collect(
            PartyDetailCollector2(viewModel, 1)
        )
    }
}
