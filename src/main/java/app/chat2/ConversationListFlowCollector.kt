/*
 * emit suspends while collecting the blocked-events flow into a ConversationEventCollector.
 * Because it returns Nothing, it ends only through cancellation or an exception.
 */
package app.chat2

import com.alderex.ui.im.ConversationListViewModel

internal class ConversationListFlowCollector(
    private val viewModel: ConversationListViewModel,
) {
    suspend fun emit() : Nothing {
        viewModel.appEventBus.blockedEventsFlow.collect(ConversationEventCollector(viewModel, 0))
    }
}
