package app.social.ui

import com.alderex.ui.social.FriendListViewModel

/**
 * Suspends while collecting; actions other than ShowMessage are ignored.
 */
suspend fun FriendListViewModel.friendListCollector5() {
    this.messageDispatcher.events.collect FriendListAction@{ action ->
            if (action is FriendListAction.ShowMessage) {
                this@friendListCollector5.showMessage(action.message, action.isError)
            }
        }
}
