package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Loads friends and joined groups concurrently and returns both results.
 */
suspend fun FriendListLoader2(friendListVM: com.alderex.ui.social.FriendListViewModel) = coroutineScope {
    val friends = async {
        friendListVM.loadFriends()
    }
    val groups = async {
        friendListVM.loadJoinedGroups()
    }
    // If either load throws, coroutineScope cancels the other and rethrows.
    Pair(friends.await(), groups.await())
}
