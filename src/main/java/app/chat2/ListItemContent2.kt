/*
 * Renders one row of a mixed picker list, using kind to decide whether the entry is a conversation
 * or a friend and which selection mode its click handler gets. Items come from a List<Any?>
 * through unchecked casts, so the caller must keep each kind matched to the element type at that
 * index. Each branch remembers its handler keyed on the item, so recomposition reuses it until the
 * item changes, then draws the row and an inset divider.
 */
package app.chat2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.favorites.ShareFriendPickerItem
import app.favorites.ShareGroupPickerItem
import app.theme.AppThemeColors
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.FriendInfo

/**
 * One picker row by kind; the group and friend picker rows (GroupPickerItem, FriendPickerItem, which no file declares)
 * are the share picker's ShareGroupPickerItem and ShareFriendPickerItem.
 */
@Suppress("UNCHECKED_CAST")
@Composable fun LazyItemScope.ListItemContent2(
    index: Int,
    kind: Int,
    items: List<Any?>,
    colors: AppThemeColors,
    selected: MutableState<Any?>,
) {
// Kinds 0 and 2 are conversations, while 1 and any other value are friends. Within each pair, only
// the selector's last argument (0 or 1) differs.
when (kind) {
    0 -> {
        // If kind and element type disagree, this cast throws ClassCastException. The cast on
        // selected is generic and unchecked, so it cannot throw here.
        val item = items[index] as ConversationInfo
        val onSelect = remember(item) { ConversationSelector(item, selected as MutableState<ConversationInfo?>, 0) }
        ShareGroupPickerItem(item, onSelect)
        HorizontalDivider(modifier = Modifier.padding(start = 76.dp), color = colors.divider.copy(alpha = 0.5f))
    }
    1 -> {
        val item = items[index] as FriendInfo
        val onSelect = remember(item) { SetFriendStateLambda(item, selected as MutableState<FriendInfo?>, 0) }
        ShareFriendPickerItem(item, onSelect)
        HorizontalDivider(modifier = Modifier.padding(start = 76.dp), color = colors.divider.copy(alpha = 0.5f))
    }
    2 -> {
        val item = items[index] as ConversationInfo
        val onSelect = remember(item) { ConversationSelector(item, selected as MutableState<ConversationInfo?>, 1) }
        ShareGroupPickerItem(item, onSelect)
        HorizontalDivider(modifier = Modifier.padding(start = 76.dp), color = colors.divider.copy(alpha = 0.5f))
    }
    else -> {
        val item = items[index] as FriendInfo
        val onSelect = remember(item) { SetFriendStateLambda(item, selected as MutableState<FriendInfo?>, 1) }
        ShareFriendPickerItem(item, onSelect)
        HorizontalDivider(modifier = Modifier.padding(start = 76.dp), color = colors.divider.copy(alpha = 0.5f))
    }
}
}
