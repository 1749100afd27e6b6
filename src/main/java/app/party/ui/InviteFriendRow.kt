/*
 * Shows the selected friends as a horizontally scrolling row of chips, and removing a chip passes
 * its friend to onInvite.
 */
package app.party.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alderex.data.remote.model.FriendForInviteInfo

/**
 * 已选好友横向列表
 */
@Composable
fun InviteFriendRow(
    state: InviteFriendState,
    onInvite: (FriendForInviteInfo) -> Unit
) {
    // Keeps only the FriendForInviteInfo entries whose userId is in selectedFriendIds, in the
    // order of state.friends, and drops any other element types. With nothing selected, the row is
    // empty.
    val selectedFriends = state.friends.filterIsInstance<FriendForInviteInfo>().filter { it.userId in state.selectedFriendIds }
    // The remembered scroll state keeps the row's offset across recompositions.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 12.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        for (item in selectedFriends) {
            // Each chip's remove action hands that same friend to onInvite.
            SelectedFriendChip(
                friend = item,
                onRemove = { onInvite(item) }
            )
        }
    }
}
