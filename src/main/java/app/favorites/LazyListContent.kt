package app.favorites

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

private fun LazyListScope.LazyListContent(
    uiState: State<ShareLocationPickerUiState>,
    colors: AppThemeColors,
    selectedGroup: MutableState<FavoriteGroup?>,
    selectedFriend: MutableState<String?>
) {
    // An empty list skips its header too, so no section appears empty.
    if (uiState.value.groups.isNotEmpty()) {
        item(key = "section_group") {
            Text(
                "发送到群聊",
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 6.dp)
            )
        }
        // Keys must be unique across the whole list, including the section header keys. Group and
        // friend keys carry a prefix so equal ids cannot collide, as a duplicate key makes the lazy list throw.
        items(uiState.value.groups, key = { "group_${it.id}" }) { group ->
            GroupItem(group, colors, selectedGroup)
        }
    }
    if (uiState.value.friends.isNotEmpty()) {
        item(key = "section_friend") {
            Text(
                "发送给好友",
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 6.dp)
            )
        }
        items(uiState.value.friends, key = { "friend_${it.id}" }) { friend ->
            FriendItem(friend, colors, selectedFriend)
        }
    }
}
