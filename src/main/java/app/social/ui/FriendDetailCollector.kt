package app.social.ui

import app.websocket.ChatFlowCollector
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.CoroutineScope

/** Collects the dispatcher's event flow into the view model for as long as the calling scope lives. */
fun friendDetailCollector(viewModel: FriendDetailViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.messageDispatcher.events.collect(ChatFlowCollector(viewModel, 14))
}
