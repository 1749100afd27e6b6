package app.social.ui

import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.coroutineScope

/** Opening a user's detail page: the home page, then (for a friend) the level and the chat's pin and mute. */
class LoadFriendLevelCoroutine(private val viewModel: FriendDetailViewModel, private val userId: Long) {
    suspend fun invoke() {
        viewModel.userId = userId
        coroutineScope { LoadFriendDetailCoroutine(viewModel, userId)(this) }
    }
}
