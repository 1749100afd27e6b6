package app.social.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The friend list screen's callbacks on its view model. */

/** The texts of the list's error events, for the snackbar; other events give null. */
val FriendListViewModel.snackbarMessages: Flow<String?>
    get() = events.map { (it as? ShowErrorState)?.message }

/** Reloads the friends. */
fun FriendListViewModel.loadData() = refreshFriends()

/** Loads the joined groups. */
fun FriendListViewModel.loadGroups() {
    viewModelScope.launch(block = CollectFriendListCoroutine(this))
}

fun FriendListViewModel.onSearchQueryChange(query: String) {
    FriendActionReference(this, 5)(query)
}

/** The search bar's query, once for each change (FriendListLoadEffect runs search on it). */
val FriendListViewModel.searchQueryFlow: Flow<String>
    get() = uiState.map { it.searchQuery }.distinctUntilChanged()

/**
 * Searches every friend for the query: the list filters the friends it holds, so a query brings in the
 * pages not loaded yet (FriendListRefreshCoroutine), until the last one or a page that fails.
 */
suspend fun FriendListViewModel.search(query: String) = coroutineScope {
    while (query.isNotBlank() && state.value.hasMore && !state.value.isLoadingMore) {
        val page = state.value.currentPage
        FriendListRefreshCoroutine(this@search, state.value)(this)
        if (state.value.currentPage == page) break
    }
}

/** Loads the friends' first page and returns when it is in (FriendListLoader2 runs it beside loadJoinedGroups). */
suspend fun FriendListViewModel.loadFriends() = coroutineScope { FriendListLoadCoroutine(this@loadFriends)(this) }

/** Loads the joined groups and returns when they are in. */
suspend fun FriendListViewModel.loadJoinedGroups() = coroutineScope { CollectFriendListCoroutine(this@loadJoinedGroups)(this) }

/** Deletes the friend marked for deletion: off the list at once, back on it if the server refuses (FriendDeleteAction). */
fun FriendListViewModel.confirmDeleteFriend() {
    val friend = state.value.friendToDelete ?: return
    state.update { it.copy(friendToDelete = null, isDeleting = true, friends = it.friends - friend) }
    viewModelScope.launch { FriendDeleteAction(friend.userId, friend) }
}

/** Closes the delete dialog without deleting. */
fun FriendListViewModel.dismissDeleteDialog() {
    state.update { it.copy(friendToDelete = null) }
}
