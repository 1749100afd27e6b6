/*
 * Holds every argument of a FriendListScreen call (eight callbacks, two counts and the view model)
 * so the screen can be drawn later from a stored object.
 */
package app.social.ui

import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.social.FriendListViewModel

internal class FriendListScreenLambda(
    private val onBack: () -> Unit,
    private val onAddFriend: () -> Unit,
    private val onFriendClick: (FriendInfo) -> Unit,
    private val onRequestsClick: () -> Unit,
    private val onBlacklistClick: () -> Unit,
    private val onSearchClick: () -> Unit,
    private val onInvite: (Long, String) -> Unit,
    private val onEmptyAction: () -> Unit,
    private val primaryCount: Int,
    private val secondaryCount: Int,
    private val viewModel: FriendListViewModel
) {
    /** Replays FriendListScreen with the arguments captured from the original call. */
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so any change to the constructor's parameter order
        // must be made here too.
        FriendListScreen(
            onBack, onAddFriend, onFriendClick, onRequestsClick, onBlacklistClick, onSearchClick, onInvite, onEmptyAction, primaryCount, secondaryCount, viewModel
        )
    }
}
