package app.chat2

import com.alderex.ui.im.GroupViewModel
import kotlin.coroutines.Continuation

// Collects the view model's state flow with a GroupEventCollector for as long as the scope lives.
class GroupViewModelObserver(
    private val viewModel: GroupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // A StateFlow never completes, so this suspends until the calling coroutine is cancelled.
        viewModel.messageDispatcher.groupMemberLeftFlow.collect(GroupEventCollector(viewModel, 3))
    }
}
