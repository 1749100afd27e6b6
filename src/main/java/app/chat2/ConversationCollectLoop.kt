/*
 * Collects the read-receipt shared flow until cancelled, passing each item to a
 * ConversationEventCollector; that collect never returns normally, hence Nothing.
 */
package app.chat2

import com.alderex.ui.im.ConversationListViewModel
import kotlinx.coroutines.CoroutineScope

internal class ConversationCollectLoop(val viewModel: ConversationListViewModel) :
    suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing =
        viewModel.messageDispatcher.readReceiptFlow.collect(ConversationEventCollector(viewModel, 12))
}
