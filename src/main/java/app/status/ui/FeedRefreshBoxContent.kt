/*
 * Chooses what the feed area shows from the feed state and connectivity: a shimmer placeholder, an
 * offline notice, an empty-feed prompt, an error screen with retry, or a two-column staggered grid
 * of statuses. All four placeholder branches need an empty status list, so any loaded statuses go
 * to the grid, even during a reload or after an error.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.compose.widgets.ShimmerLoadingView
import app.theme.AppThemeColors
import app.theme.SpacingScale
import com.alderex.ui.status.FeedViewModel

@Composable
fun BoxScope.FeedRefreshBoxContent(
    onRefresh: () -> Unit,
    feedViewModel: FeedViewModel,
    colorScheme: AppThemeColors,
    lazyGridState: androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState,
    uiState: State<FeedUiState>,
    isOnline: State<Boolean>,
    onItemClick: (Long) -> Unit,
    currentColumns: MutableIntState
) {
    when {
        uiState.value.isLoading && uiState.value.statuses.isEmpty() -> {
            ShimmerLoadingView()
        }
        // Checked after the loading case, so an empty offline feed shows the offline notice even
        // when an error is also set.
        uiState.value.statuses.isEmpty() && !isOnline.value -> {
            OfflineEmptyState()
        }
        !uiState.value.isLoading && uiState.value.statuses.isEmpty() && uiState.value.error == null -> {
            EmptyFeedState(uiState.value.currentTab, onRefresh)
        }
        uiState.value.error != null && uiState.value.statuses.isEmpty() -> {
            // The error is read again through the State getter and can't be smart-cast, so the
            // fallback only satisfies the non-null parameter. Retry calls loadFeed directly, not
            // onRefresh.
            FeedErrorState(error = uiState.value.error ?: "发生错误", onRetry = feedViewModel::loadFeed)
        }
        else -> {
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorScheme.background),
                state = lazyGridState,
                contentPadding = PaddingValues(horizontal = SpacingScale.small, vertical = SpacingScale.small),
                verticalItemSpacing = SpacingScale.small,
                horizontalArrangement = Arrangement.spacedBy(SpacingScale.small),
            ) {
                feedStaggeredGridContent(uiState, colorScheme, feedViewModel, onItemClick, currentColumns)
            }
        }
    }
}
