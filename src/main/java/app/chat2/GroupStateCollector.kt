package app.chat2

import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Follows the network state into the group state's isOffline flag (GroupEventCollector kind 1). */
class GroupStateCollector(
    private val viewModel: GroupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.networkMonitor.isOnline.collect(GroupEventCollector(viewModel, 1))
    }
}
