package app.status.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.theme.AppThemeColors
import app.ui.components.StatusImage
import com.alderex.ui.status.FeedViewModel

// The feed grid's pieces that its first-commit files call and no file holds (FeedPullRefreshContent's
// FeedGrid, FeedRefreshBoxContent's feedStaggeredGridContent, XhsFeedCard's helpers), written from
// those calls.

/** The pull-to-refresh box's content: the grid or its loading, offline, empty and error states. */
@Composable
fun BoxScope.FeedGrid(
    onAction: () -> Unit,
    viewModel: FeedViewModel,
    colors: AppThemeColors,
    gridState: LazyStaggeredGridState,
    uiState: State<FeedUiState>,
    contentState: State<Boolean>,
    onItemClick: (Long) -> Unit,
    selectedIndex: MutableIntState,
) = FeedRefreshBoxContent(onAction, viewModel, colors, gridState, uiState, contentState, onItemClick, selectedIndex)

/**
 * The grid's items: across both columns the friends' stories, the campaigns and the mood stats, then
 * a card for each status (the distance shown on the 附近 topic, [selectedTab]'s index into [tabs]); a
 * story is marked read and opens its latest status through [onItemClick]; below them FeedFooterItem (the next page loading, or its retry).
 */
fun LazyStaggeredGridScope.feedStaggeredGridContent(
    uiState: State<FeedUiState>,
    colors: AppThemeColors,
    viewModel: FeedViewModel,
    onItemClick: (Long) -> Unit,
    selectedTab: MutableIntState,
) {
    item(span = StaggeredGridItemSpan.FullLine) {
        StoriesBar(uiState.value.stories, uiState.value.isStoriesLoading, { viewModel.markStoryRead(it.userId); onItemClick(it.latestStatusId) }, colors)
    }
    item(span = StaggeredGridItemSpan.FullLine) { CampaignPager(uiState.value.campaigns, colors) }
    item(span = StaggeredGridItemSpan.FullLine) { MoodStatsBar(uiState.value.moodStats, colors) }
    items(uiState.value.statuses, key = { it.id }) { status ->
        // The card's tap, like, favourite and share run FeedLikeAction's kinds 0 to 3.
        XhsFeedCard(
            status,
            status.id in uiState.value.favoriteStatusIds,
            tabs.getOrNull(selectedTab.intValue)?.key == "nearby",
            uiState.value.currentUserId,
            FeedLikeAction(viewModel, status, 0),
            FeedLikeAction(viewModel, status, 1),
            FeedLikeAction(viewModel, status, 2),
            FeedLikeAction(viewModel, status, 3),
        )
    }
    item(span = StaggeredGridItemSpan.FullLine) { FeedFooterItem(uiState, viewModel, selectedTab, colors) }
}

/** One of a status's photos on its card. */
@Composable
fun feedImage(url: String, modifier: Modifier = Modifier) = StatusImage(url, modifier)

fun Int.formatCount(): String = formatCount(this)

fun Double.formattedDistance(): String = formatDistance(this)

/** The card's avatar gradient, the theme's own gradient. */
val AppThemeColors.avatarGradient get() = listOf(gradientStart, gradientEnd)

val AppThemeColors.info get() = statusInfo
