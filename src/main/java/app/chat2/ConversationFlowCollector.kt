package app.chat2

import com.alderex.ui.im.ConversationListViewModel

/**
 * collect suspends for as long as groupDissolvedFlow emits, so cancel the caller to stop.
 */
suspend fun ConversationFlowCollector(viewModel: ConversationListViewModel) {
    viewModel.messageDispatcher.groupDissolvedFlow.collect(ConversationEventCollector(viewModel, 1))
}
