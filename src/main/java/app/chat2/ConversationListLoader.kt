package app.chat2

import app.chat.ConversationChangeCheck
import com.alderex.ui.im.ConversationListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

class ConversationListLoader(
    private val viewModel: ConversationListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.imRepository.observeConversations()
            .distinctUntilChanged(ConversationChangeCheck)
            .catch { }
            .collect(ConversationEventCollector(viewModel, 6))
    }
}
