/*
 * Supplies the padded body of the footprint screen. It reads the current FootprintUiState from the
 * State, wraps the list in a pull-to-refresh box, and passes the same theme, state and list state
 * on to FootprintListContent2.
 */
package app.profile.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.theme.AppThemeColors
import com.alderex.ui.profile.FootprintViewModel

class FootprintPullRefreshContent(
    val state: State<FootprintUiState>,
    val viewModel: FootprintViewModel,
    val theme: AppThemeColors,
    val listState: LazyListState
) : @Composable (PaddingValues) -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Reading state.value here subscribes this composable to changes, so the refresh indicator
        // recomposes when loading starts or ends.
        val uiState = state.value
        // A pull calls loadFootprints(true), and the caller's paddingValues are applied after
        // fillMaxSize so the box stays inside the given insets.
        PullToRefreshBox(
            // Only the first page load shows the refresh indicator
            isRefreshing = uiState.isLoading && uiState.currentPage <= 1,
            onRefresh = { viewModel.loadFootprints(true) },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            content = { FootprintListContent2(theme, state, listState)(this) }
        )
    }
}
