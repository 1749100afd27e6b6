package app.chat2

import app.chat.ConversationChangeCheck
import app.chat.distinctUntilChangedBy
import com.alderex.ui.im.ConversationListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

class ConversationListLoader(
    private val viewModel: ConversationListViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.imRepository.conversationRepo.observeAllConversations()
            .distinctUntilChangedBy(ConversationChangeCheck)
            .catch { }
            .collect(ConversationEventCollector(viewModel, 6))
    }
}
