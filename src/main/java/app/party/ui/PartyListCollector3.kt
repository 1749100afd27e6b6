/*
 * Forwards each item of the event bus's unblocked-events flow to PartyListCollector2, running
 * until the calling coroutine is cancelled.
 */
package app.party.ui

import com.alderex.ui.party.PartyListViewModel

internal class PartyListCollector3(
    private val viewModel: PartyListViewModel,
) {
    /**
     * 持续收集事件状态；收集永不结束。
     */
    suspend operator fun invoke() {
        viewModel.appEventBus.unblockedEventsFlow.collect(PartyListCollector2(viewModel, 0))
        throw IllegalStateException()
    }
}
