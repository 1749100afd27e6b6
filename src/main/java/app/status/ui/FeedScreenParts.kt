package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.widgets.ShimmerLoadingView
import app.flow3.FeedFilter
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import com.alderex.data.remote.model.DrinkingStatusInfo
import app.theme.AppThemeColors
import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.CoroutineScope

// The feed screen's parts that FeedScreen calls and the tree does not hold (its top bar, grid,
// publish button and share menu), written from FeedScreen's calls, with the view model members
// it names as extensions.

/**
 * The first commit's header (FeedContent: the title, the action bar whose bell opens [onDetailClick] with
 * [unreadCount] on it, 微醺广场 / 酒友动态, the offline and cache bars), then the topic tabs ([tabs], TopicTabRow).
 */
@Composable
fun FeedTopBar(
    colors: AppThemeColors,
    uiState: FeedUiState,
    viewModel: FeedViewModel,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    networkOnline: Boolean,
    cacheSyncTime: Long?,
    unreadCount: Int,
    onDetailClick: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onSearch: () -> Unit,
    onFilter: () -> Unit,
) {
    val listIndex = remember { mutableIntStateOf(0) }
    Column(Modifier.fillMaxWidth().background(colors.topBarBg)) {
        FeedContent(
            colors, onDetailClick, onRefresh, onLoadMore, onSearch, onFilter, unreadCount,
            rememberUpdatedState(uiState), viewModel, listIndex,
            rememberUpdatedState(uiState.isRefreshing), rememberUpdatedState(cacheSyncTime),
        )
        TopicTabRow(selectedTabIndex, { index -> onTabSelected(index); viewModel.loadFeed(tabs[index].key) }, colors)
    }
}

/** The button that opens the publish page. */
@Composable
fun PublishFab(colors: AppThemeColors, onClick: () -> Unit) {
    FloatingActionButton(onClick = onClick, containerColor = colors.primary, contentColor = Color.White) {
        Icon(Icons.Default.Add, contentDescription = "发布动态")
    }
}

/** The feed's two-column grid with pull to refresh, or its loading, error and empty states. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedContent(
    modifier: Modifier,
    listState: LazyStaggeredGridState,
    uiState: FeedUiState,
    viewModel: FeedViewModel,
    coroutineScope: CoroutineScope,
    colors: AppThemeColors,
    networkOnline: Boolean,
    selectedTabIndex: Int,
    onNavigateToPublish: () -> Unit,
    onPublishResult: (Long?) -> Unit,
    onNavigateToDetail: (Long) -> Unit,
) {
    PullToRefreshBox(isRefreshing = uiState.isRefreshing, onRefresh = viewModel::refresh, modifier = modifier.fillMaxSize()) {
        when {
            uiState.isLoading && uiState.statuses.isEmpty() -> ShimmerLoadingView()
            uiState.error != null && uiState.statuses.isEmpty() -> FeedErrorState(uiState.error, viewModel::refresh)
            uiState.statuses.isEmpty() && !networkOnline -> OfflineEmptyState()
            uiState.statuses.isEmpty() -> EmptyFeedState(uiState.currentTab, onNavigateToPublish)
            else -> LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                modifier = Modifier.fillMaxSize().background(colors.background),
                state = listState,
                contentPadding = PaddingValues(8.dp),
                verticalItemSpacing = 8.dp,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Above the cards, across both columns: the friends' stories, the campaigns and the mood stats.
                item(span = StaggeredGridItemSpan.FullLine) {
                    StoriesBar(uiState.stories, uiState.isStoriesLoading, { onNavigateToDetail(it.latestStatusId) }, colors)
                }
                item(span = StaggeredGridItemSpan.FullLine) { CampaignPager(uiState.campaigns, colors) }
                item(span = StaggeredGridItemSpan.FullLine) { MoodStatsBar(uiState.moodStats, colors) }
                items(uiState.statuses, key = { it.id }) { status ->
                    FeedGridCard(status, colors, onShareClick = { viewModel.openShareMenu(status.id) }) { onNavigateToDetail(status.id) }
                }
            }
        }
    }
}

/** One status in the grid: its author, text, place and counts; a tap opens its detail. */
@Composable
fun FeedGridCard(status: DrinkingStatusInfo, colors: AppThemeColors, onShareClick: () -> Unit = {}, onClick: () -> Unit) {
    Card(onClick = onClick, colors = CardDefaults.cardColors(containerColor = colors.surface)) {
        Column(Modifier.fillMaxWidth().padding(10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(status.nickname, color = colors.textPrimary, fontWeight = FontWeight.Bold, fontSize = 13.sp)
            if (status.content.isNotEmpty()) Text(status.content, color = colors.textPrimary, fontSize = 14.sp)
            status.locationName?.let { Text(it, color = colors.textSecondary, fontSize = 11.sp) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("♥ ${formatCount(status.likeCount)}  💬 ${formatCount(status.commentCount)}", color = colors.textSecondary, fontSize = 11.sp, modifier = Modifier.weight(1f))
                // The card's share (XhsFeedCard's ↗): the share menu of this status.
                Text("↗", color = colors.textSecondary, fontSize = 12.sp, modifier = Modifier.clickable(onClickLabel = "分享动态", onClick = onShareClick))
            }
        }
    }
}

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

/** The VIP prompts (the favourite limit). */
val FeedViewModel.vipPromptEvents get() = vipPromptFlow

/** The first page of the shown topic, read from the cache where the network fails. */
fun FeedViewModel.loadCache() = loadFeed(feedState.value.topic)

/** A status changed elsewhere (deleted or its visibility set): the shown topic is loaded again. */
fun FeedViewModel.handleFeedMode(filter: FeedFilter) = loadFeed(feedState.value.topic, forceRefresh = true)
