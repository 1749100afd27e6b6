package app.chat2

import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Collects the dispatcher's updates into the group view model for as long as the scope runs. */
class GroupFlowCollector(
    private val viewModel: GroupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the flow completes or the scope is cancelled.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.messageDispatcher.groupUpdatedFlow.collect(GroupEventCollector(
            viewModel, 4
        ))
    }
}
