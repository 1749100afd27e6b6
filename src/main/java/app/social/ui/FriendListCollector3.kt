package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope

/** Collects the friend event bus into the view model for as long as the calling scope lives. */
fun friendListCollector(viewModel: FriendListViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.friendEventBus.events.collect(FriendListEventCollector(viewModel, 6))
}
