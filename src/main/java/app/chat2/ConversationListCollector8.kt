/*
 * Collects the sync manager's update stream from the view model's repository and hands each update
 * to a shared conversation-list collector.
 */
package app.chat2

import app.chat.ImRepositoryImpl
import com.alderex.ui.im.ConversationListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * ConversationList root composable: sync manager observer wiring.
 */
class ConversationListCollector8(
    private val viewModel: ConversationListViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast throws if the repository is another implementation.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.imRepository as ImRepositoryImpl).syncManager.updates
            .collect(SyncUpdateCollectors.conversationList)
    }
}
