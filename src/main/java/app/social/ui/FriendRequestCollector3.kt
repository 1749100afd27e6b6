package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * What the request page does on a pushed change: [kind] 0 takes the friend event bus, 1 the
 * dispatcher's friend notices. Either reloads the requests (without the skeleton) and the counts.
 */
internal class FriendRequestCollector3(private val viewModel: FriendRequestViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.refreshRequests(showSkeleton = false)
        coroutineScope { FriendRequestCollector(viewModel)(this) }
    }
}

/** On the request page: a block or unblock pushed by the server reloads the requests. */
internal fun BlacklistEventCollector(viewModel: FriendRequestViewModel): suspend () -> Unit = {
    viewModel.messageDispatcher.blacklistSharedFlow.collect { viewModel.refreshRequests(showSkeleton = false) }
}
