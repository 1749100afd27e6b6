/*
 * Suspending task for the forward picker that returns the repository's unread-status load, a
 * Result of conversation entities, without touching any view-model state.
 */
package app.chat2

import com.alderex.data.local.entity.ConversationEntity
import com.alderex.ui.im.ForwardPickerViewModel
import kotlinx.coroutines.CoroutineScope

internal class ForwardPickerLoadTask(val viewModel: ForwardPickerViewModel) :
    suspend (CoroutineScope) -> Result<List<ConversationEntity>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<ConversationEntity>> =
        viewModel.imRepository.loadUnreadStatus()
}
