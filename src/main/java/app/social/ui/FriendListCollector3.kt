package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope

/** Collects the friend event bus into the view model for as long as the calling scope lives. */
fun friendListCollector(viewModel: FriendListViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.friendEventBus.sharedFlow.collect(FriendListEventCollector3(viewModel, 6))
}

class FriendListCollector3(private val viewModel: FriendListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = friendListCollector(viewModel)(scope)
}
