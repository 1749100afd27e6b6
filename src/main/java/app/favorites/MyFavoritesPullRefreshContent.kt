/*
 * Picks what fills the pull-refresh area from selectedTab and the UI state: a spinner, an empty
 * view, or the loaded items. Long presses do not act on an item themselves; they store it in
 * selectedFavorite or statusToDelete for the caller. Only tab 0 asks for further pages, through
 * onLoadMore.
 */
package app.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 我的收藏下拉刷新区域的内容：标签 0 为收藏列表，标签 1 为动态收藏网格。
 */
@Composable
internal fun BoxScope.MyFavoritesPullRefreshContent(
    state: MyFavoritesUiState,
    selectedTab: Int,
    onLoadMore: () -> Unit,
    onOpenChat: (Long, String, String?, String?) -> Unit,
    onOpenProfile: (Long, String, String?, String?) -> Unit,
    onStatusClick: (Long) -> Unit,
    selectedFavorite: MutableState<Any?>,
    statusToDelete: MutableState<Any?>,
    theme: app.theme.AppThemeColors
) {
    // Only 0 and 1 are handled; any other tab value draws nothing here.
    when (selectedTab) {
        0 -> {
            // The spinner needs both loading and an empty list, so a reload while items exist
            // keeps the list on screen.
            if (state.isLoading && state.favorites.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(36.dp), color = theme.primary)
                }
            } else if (state.favorites.isEmpty()) {
                // Reached once loading has finished with no favorites.
                EmptyFavoritesView()
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 24.dp)
                ) {
                    items(
                        items = state.favorites,
                        key = { it.extraKey ?: "${it.xiaophoneId}_${it.targetUserId}" }
                    ) { favorite ->
                        FavoriteItem(
                            favorite = favorite,
                            onOpenChat = onOpenChat,
                            onOpenProfile = onOpenProfile,
                            onLongClick = { selectedFavorite.value = favorite }
                        )
                    }

                    // 列表末尾出现时加载下一页
                    item {
                        // The trailing item is composed only when scrolled into view. Keyed on
                        // size, it calls onLoadMore when the end first shows. It calls again when
                        // a new page changes the size while the end is still composed, for example
                        // 20 to 40. It also calls again if the end leaves view and comes back.
                        LaunchedEffect(state.favorites.size) { onLoadMore() }
                    }
                }
            }
        }
        1 -> {
            // Same spinner rule as tab 0, using the status-specific loading flag and list.
            if (state.isLoadingStatuses && state.statusFavorites.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(36.dp), color = theme.primary)
                }
            } else if (state.statusFavorites.isEmpty()) {
                EmptyStatusFavoritesView()
            } else {
                // Two fixed columns; items are keyed by id, but a tap passes statusId to
                // onStatusClick.
                LazyVerticalStaggeredGrid(
                    columns = StaggeredGridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 10.dp),
                    verticalItemSpacing = 8.dp,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Status ids serve as keys; pending placeholders (id 0) are keyed by position.
                    itemsIndexed(
                        items = state.statusFavorites,
                        key = { index, it -> if (it.id == 0L) "pending_$index" else it.id }
                    ) { _, status ->
                        StatusFavoriteCard(
                            status = status,
                            onClick = { onStatusClick(status.statusId) },
                            onLongClick = { statusToDelete.value = status }
                        )
                    }
                }
            }
        }
    }
}
