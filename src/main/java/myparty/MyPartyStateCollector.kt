package myparty

import com.alderex.ui.myparty.MyPartyViewModel

internal class MyPartyStateCollector(
    private val viewModel: MyPartyViewModel,
) {
    // The flow never completes, so this suspends until the coroutine is cancelled.
    suspend fun invoke() {
        // One collector, built with 0, receives every emitted event.
        viewModel.messageDispatcher.partyUpdateFlow.collect(MyPartyEventCollector(viewModel, 0))
    }
}
