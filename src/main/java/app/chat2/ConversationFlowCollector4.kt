package app.chat2

import com.alderex.ui.im.ConversationListViewModel

class ConversationFlowCollector4(private val viewModel: ConversationListViewModel) {
    suspend fun invoke() {
        viewModel.friendEventBus.sharedFlow.collect(ConversationEventCollector(viewModel, 7))
    }
}
