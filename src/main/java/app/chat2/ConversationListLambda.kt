package app.chat2

import com.alderex.ui.im.ConversationListViewModel

class ConversationListLambda(private val viewModel: ConversationListViewModel) {
    /**
     * Suspends while resultFlow emits; kind 4 selects ConversationEventCollector's matching
     * branch.
     */
    suspend operator fun invoke() { viewModel.messageDispatcher.resultFlow.collect(ConversationEventCollector(viewModel, 4)) }
}
