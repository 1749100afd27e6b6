package app.chat2

import com.alderex.ui.im.GroupViewModel

// Collects the view model's state flow with a GroupEventCollector for as long as the scope lives.
internal class GroupViewModelObserver(
    private val viewModel: GroupViewModel
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // A StateFlow never completes, so this suspends until the calling coroutine is cancelled.
        viewModel.messageDispatcher.stateFlow.collect(GroupEventCollector(viewModel, 3))
    }
}
