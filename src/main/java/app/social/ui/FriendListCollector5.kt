package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends while collecting; a server error tied to a sent message (msgId set) belongs to the chat
 * and is ignored here, any other one is shown as an error message.
 */
suspend fun FriendListViewModel.friendListCollector5() {
    this.messageDispatcher.serverErrorFlow.collect FriendListAction@{ action ->
            if (action.msgId == null) {
                this@friendListCollector5.eventChannel.emit(ShowErrorState(action.message))
            }
        }
}

class FriendListCollector5(private val viewModel: FriendListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.friendListCollector5()
}
