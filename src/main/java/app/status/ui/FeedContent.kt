/*
 * Draws the feed screen's header as a column: a title row with an action bar, a tab bar, a
 * connectivity banner and, only for cached data, a cache status bar. Click callbacks pass straight
 * to TopActionBar, while tab changes go through PageSelectLambda. uiState, isRefreshing and
 * unreadCount are read through .value, so this composable recomposes when they change; it keeps no
 * state of its own.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.notification.TopActionBar
import app.compose.widgets.CacheStatusBar
import app.compose.widgets.OfflineBanner
import app.theme.AppThemeColors
import app.theme.SpacingScale
import com.alderex.ui.status.FeedViewModel

@Composable
fun FeedContent(
    theme: AppThemeColors,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onFilterClick: () -> Unit,
    onMoreClick: () -> Unit,
    tabIndex: Int,
    uiState: State<FeedUiState>,
    viewModel: FeedViewModel,
    listIndex: MutableIntState,
    isRefreshing: State<Boolean>,
    unreadCount: State<Long?>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // statusBarsPadding comes before background, so the status-bar inset is left untinted and
        // only the area below it gets topBarBg.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .background(theme.topBarBg)
                .padding(SpacingScale.large),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this title group the width left after TopActionBar is measured,
            // which pushes the action bar to the right edge.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "晚风",
                    color = theme.primaryVariant,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.5).sp
                )
                Text(
                    text = " · 微醺生活",
                    color = theme.textSecondary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            // Arguments are positional, so their order must match TopActionBar's parameter order.
            TopActionBar(onBackClick, onSearchClick, onRefreshClick, onFilterClick, onMoreClick, tabIndex)
        }

        // ── TAB BAR ──
        FeedTabBar(
            currentTab = uiState.value.currentTab,
            onTabSelected = PageSelectLambda(viewModel, listIndex, 0),
            appColors = theme
        )

        // ── OFFLINE / REFRESH BANNER ──
        OfflineBanner(
            isOnline = !uiState.value.isFromCache,
            isSyncing = isRefreshing.value
        )

        // Cached data also sets the banner above to offline (isOnline = false); fresh data hides
        // this bar.
        if (uiState.value.isFromCache) {
            // unreadCount is nullable and passed unchanged, so CacheStatusBar may receive null.
            CacheStatusBar(unreadCount.value)
        }
    }
}
