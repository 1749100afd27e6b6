/*
 * Suspends while collecting the repository's forced-refresh flow until the flow completes or the
 * coroutine is cancelled, handing each value to a ConversationEventCollector built with argument
 * 8.
 */
package app.chat2

import com.alderex.ui.im.ConversationListViewModel
import kotlinx.coroutines.CoroutineScope

class ConversationListCollector6(
    val viewModel: ConversationListViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.imRepository.getForcedRefreshFlow().collect(ConversationEventCollector(viewModel, 8))
    }
}
