package app.status.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.flow3.FeedFilter
import com.alderex.ui.status.FeedViewModel

// The feed screen's parts that FeedScreen calls and the tree does not hold (its share menu: no file holds its
// 复制链接 and 举报 rows), written from FeedScreen's calls, with the view model members it names as extensions.

/** The share choices of the status the menu was opened for; the WeChat ones only where offered. */
@Composable
fun ShareMenu(
    onWechatClick: () -> Unit,
    onCopyClick: () -> Unit,
    onReportClick: () -> Unit,
    onWechatFriendClick: (() -> Unit)?,
    onWechatMomentClick: (() -> Unit)?,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        onWechatFriendClick?.let { TextButton(onClick = it) { Text("微信好友") } }
        onWechatMomentClick?.let { TextButton(onClick = it) { Text("朋友圈") } }
        TextButton(onClick = onWechatClick) { Text("分享") }
        TextButton(onClick = onCopyClick) { Text("复制链接") }
        TextButton(onClick = onReportClick) { Text("举报") }
    }
}

/** The feed as the view model holds it. */
val FeedViewModel.feedUiState get() = feedState

/** The feed's one-off events: errors, the detail to open, the VIP prompts (the favourite limit). */
val FeedViewModel.vipPromptEvents get() = _vipPromptEvents

/** The first page of the shown topic, read from the cache where the network fails. */
fun FeedViewModel.loadCache() {
    // The first commit's compiled body of this call (FeedInitEffect2): the list's first page, the stories row, the saved statuses.
    FeedInitEffect2(this, null).invoke(viewModelScope, null)
}

/** A status changed elsewhere (deleted or its visibility set): the shown topic is loaded again. */
fun FeedViewModel.handleFeedMode(filter: FeedFilter) = loadFeed(feedState.value.topic, forceRefresh = true)
