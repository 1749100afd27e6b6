/*
 * Renders a fixed-height invite sheet that shows a spinner while loading, a message when no
 * friends are available, or else one checkbox row per friend. Selection leaves through
 * `onToggleSelect` and returns through `selectedFriendIds`.
 */
package app.chat2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors
import com.alderex.data.remote.model.FriendInfo

/**
 * Selection state is not kept here. Each toggle passes the friend's id to onToggleSelect, and the caller must
 * pass the new selection back as selectedFriendIds or the checkbox will not change.
 */
@Composable
fun InviteMemberSheetContent(loading: Boolean, availableFriends: List<FriendInfo>, selectedFriendIds: Set<Long>, onToggleSelect: (Long) -> Unit) {
    // The fixed 360dp height keeps the sheet the same size in all three states, so switching from
    // spinner to message or list doesn't resize it.
    Box(modifier = Modifier.height(360.dp)) {
        // Loading is checked first, so a non-empty list stays hidden until `loading` turns false.
        if (loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (availableFriends.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    "没有可邀请的酒友",
                    color = WhereDrunkColors.LocalThemeColors.current.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize(), content = ({ items(availableFriends) { friend ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = ({
                        // The box is checked only when the friend's `userId` is in
                        // `selectedFriendIds`. The callback ignores the new checked value and
                        // passes just the id, so add-or-remove logic lives with the caller.
                        SimpleCheckbox(
                            checked = friend.userId in selectedFriendIds,
                            onCheckedChange = { onToggleSelect(friend.userId) }
                        )

                        // The friend's remark, else the nickname, as the app's other friend rows show it.
                        Text(text = friend.displayName, modifier = Modifier.padding(start = 8.dp))
                    })
                )
            } }))
        }
    }
}
