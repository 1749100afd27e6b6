package app.social.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alderex.ui.social.FriendListViewModel

internal class FriendListScreenLambda(
    private val onBack: () -> Unit,
    private val onAddFriend: () -> Unit,
    private val onFriendClick: (Any?) -> Unit,
    private val onRequestsClick: () -> Unit,
    private val onBlacklistClick: () -> Unit,
    private val onSearchClick: () -> Unit,
    private val content: @Composable () -> Unit,
    private val onEmptyAction: () -> Unit,
    private val primaryCount: Int,
    private val secondaryCount: Int,
    private val viewModel: FriendListViewModel,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int
) {
    /**
     * Replays FriendListScreen with the arguments captured from the original call. Only the first
     * change mask gets bit 1 set; changed1 and defaults pass through unchanged, and i is unused.
     */
    operator fun invoke(composer: Composer, i: Int) {
        FriendListScreen(
            onBack, onAddFriend, onFriendClick, onRequestsClick, onBlacklistClick, onSearchClick, content, onEmptyAction, primaryCount, secondaryCount, viewModel,
            composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults
        )
    }
}
