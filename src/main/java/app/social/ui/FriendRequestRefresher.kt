package app.social.ui

import com.alderex.ui.social.FriendRequestViewModel

/**
 * Removes the cached friend request with the given id.
 */
suspend fun FriendRequestRefresher(viewModel: FriendRequestViewModel, id: Long) {
    val dao = viewModel.friendRequestCacheDao
    // Touches only the local cache, with no remote call.
    dao.deleteById(id)
}
