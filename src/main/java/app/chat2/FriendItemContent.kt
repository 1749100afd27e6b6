/*
 * Shows one selectable friend row using one of two item renderers, chosen by an integer kind.
 */
package app.chat2

import androidx.compose.runtime.Composable
import app.party.ui.QuickPartyFriendComponents
import com.alderex.data.remote.model.FriendInfo

/**
 * Kind 0 picks the local FriendSelectItem. Any other value, negative ones included, uses the party
 * component's version.
 */
@Composable
fun FriendItemContent(
    kind: Int,
    friend: FriendInfo,
    isOwner: Boolean,
    onAction: () -> Unit
) = if (kind == 0) {
    FriendSelectItem(friend = friend, isOwner = isOwner, onAction = onAction)
} else {
    QuickPartyFriendComponents.friendSelectItem(friend = friend, isOwner = isOwner, onAction = onAction)
}
