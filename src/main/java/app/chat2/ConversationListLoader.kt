/*
 * Loads conversations into the view model by collecting the repository's conversation flow, with
 * consecutive emissions deduplicated by ConversationChangeCheck and each remaining value passed to
 * a ConversationEventCollector.
 */
package app.chat2

import app.chat.ConversationChangeCheck
import com.alderex.ui.im.ConversationListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class ConversationListLoader(
    private val viewModel: ConversationListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // catch only sees failures upstream of it, so an error ends collection after clearing
        // isLoading and storing the message, or the fixed fallback text when the message is null.
        viewModel.imRepository.observeConversations()
            .distinctUntilChanged(ConversationChangeCheck)
            .catch { e -> viewModel._uiState.update { it.copy(isLoading = false, error = e.message ?: "加载失败，请下拉刷新重试") } }
            .collect(ConversationEventCollector(viewModel, 6))
    }
}
