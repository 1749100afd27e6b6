package app.party.ui

import com.alderex.ui.party.PartyDetailViewModel

internal class PartyDetailCollector4(
    private val viewModel: PartyDetailViewModel,
) {
    /**
     * 持续收集消息状态；收集永不结束。
     */
    suspend operator fun invoke() {
        // The one case of PartyDetailCollector2 no other collector takes: the party was cancelled.
        viewModel.messageDispatcher.partyCancelledFlow.collect(PartyDetailCollector2(viewModel, 0))
    }
}
