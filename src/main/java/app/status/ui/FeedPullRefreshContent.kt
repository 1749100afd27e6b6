/*
 * Wraps the feed grid in a pull-to-refresh container that fills the padded area. Pulling launches
 * viewModel.refresh in the supplied scope, and every other argument goes unchanged to FeedGrid.
 */
package app.status.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.AppThemeColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FeedPullRefreshContent(
    paddingValues: PaddingValues,
    uiState: State<FeedUiState>,
    viewModel: FeedViewModel,
    scope: CoroutineScope,
    onAction: () -> Unit,
    colors: AppThemeColors,
    gridState: LazyStaggeredGridState,
    contentState: State<Boolean>,
    onItemClick: (Long) -> Unit,
    selectedIndex: MutableIntState
) {
    // The indicator shows only while uiState reports isRefreshing; the launched refresh call does
    // not change that flag here, so the view model's state must clear it.
    PullToRefreshBox(
        isRefreshing = uiState.value.isRefreshing,
        onRefresh = { scope.launch { viewModel.refresh() } },
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // Arguments are passed by position, so their order must match FeedGrid's parameter list.
        FeedGrid(onAction, viewModel, colors, gridState, uiState, contentState, onItemClick, selectedIndex)
    }
}
