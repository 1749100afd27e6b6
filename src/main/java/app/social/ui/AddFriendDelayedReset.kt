package app.social.ui

import app.chat.PartyScreenUtils
import com.alderex.ui.social.AddFriendViewModel

private suspend fun AddFriendDelayedReset(model: AddFriendViewModel) {
    // sendFriendRequest runs only after the 300 ms wait has completed.
    PartyScreenUtils.delay(300L)
    model.sendFriendRequest()
}
