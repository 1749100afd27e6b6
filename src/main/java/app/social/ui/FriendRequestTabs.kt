package app.social.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.theme.WhereDrunkColors
import com.alderex.data.remote.model.FriendRequestInfo

/** A friend request as the inbox lists it: the server's FriendRequestInfo. */
typealias FriendRequestUi = FriendRequestInfo

/** The inbox's two tabs: friend requests (with the pending count) and notifications. */
@Composable
fun FriendRequestTabs(selectedTab: MutableIntState, uiState: State<FriendRequestUiState>) {
    val pending = uiState.value.pendingCount
    listOf(if (pending > 0) "酒友申请 ($pending)" else "酒友申请", "通知").forEachIndexed { index, title ->
        Tab(selected = selectedTab.intValue == index, onClick = { selectedTab.intValue = index }, text = { Text(title) })
    }
}

/**
 * The pending tab's rows: each request that waits, with 拒绝 and 接受 ([onReject], [onApprove]: the view model's
 * reject and approve), then the friends' level changes ([LEVEL_DOWNGRADE:n]) among all the requests, one group per
 * level: 查看 lists the group's changes ([onOpenGroup]), 全部同意 / 全部拒绝 settle the whole group. [onPartyClick] and
 * [onInvitationClick] are the notification tab's openers, which FriendRequestListContent hands to both tabs; no row
 * here opens a party or an invitation. [hasMore] has no row: nothing loads a second page.
 */
fun LazyListScope.friendListContent3(
    allRequests: List<FriendRequestUi?>,
    receivedRequests: List<FriendRequestUi?>,
    hasMore: Boolean,
    onPartyClick: (Long) -> Unit,
    onInvitationClick: (String, Long) -> Unit,
    onOpenGroup: (FriendRequestUi?) -> Any?,
    onApprove: (FriendRequestUi?) -> Any?,
    onReject: (FriendRequestUi?) -> Any?,
) {
    items(receivedRequests.filterNotNull(), key = { it.id }) { request ->
        RequestItem(request, WhereDrunkColors.LocalThemeColors.current, false, { onReject(request) }, { onApprove(request) })
    }
    val groups = allRequests.filterNotNull().filter { it.status == 0 }
        .groupBy { Regex("""\[LEVEL_DOWNGRADE:(\d+)]""").find(it.message ?: "")?.groupValues?.get(1) }
    groups.forEach { (level, changes) ->
        if (level == null) return@forEach
        item(key = "downgrade_$level") {
            var open by remember { mutableStateOf(false) }
            Column {
                Text("${changes.size} 条酒友等级调整：${formatLevelMessage("[LEVEL_DOWNGRADE:$level]")}")
                Row {
                    TextButton(onClick = { open = !open; if (open) onOpenGroup(changes.first()) }) { Text("查看") }
                    TextButton(onClick = { onApprove(changes.first()) }) { Text("全部同意") }
                    TextButton(onClick = { onReject(changes.first()) }) { Text("全部拒绝") }
                }
                if (open) changes.forEach { Text("${it.senderNickname ?: it.senderId} ${formatLevelMessage(it.message ?: "")}") }
            }
        }
    }
}
