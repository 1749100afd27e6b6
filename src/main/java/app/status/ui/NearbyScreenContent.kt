/*
 * Stacks a visibility toggle above a pull-to-refresh area that fills the rest of the padded
 * screen. Both parts read flags from uiState. The toggle forwards each change to
 * ViewModelFunctionRef(viewModel, 0), and a pull calls viewModel.refresh. The list inside receives
 * listState, uiState and viewModel.
 */
package app.status.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.alderex.ui.status.NearbyViewModel

/** Nearby screen content with toggle and pull-to-refresh. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NearbyScreenContent(
    paddingValues: PaddingValues,
    viewModel: NearbyViewModel,
    uiState: State<NearbyUiState>,
    listState: LazyListState
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Reading uiState.value here makes this composable recompose whenever the visibility or
        // toggling flags change. A new ViewModelFunctionRef is built on each toggle.
        VisibilityToggle(
            isVisible = uiState.value.isVisible,
            isToggling = uiState.value.isTogglingVisibility,
            onToggle = { ViewModelFunctionRef(viewModel, 0)(it) }
        )

        // isRefreshing controls the refresh spinner, and onRefresh is bound to this viewModel
        // instance.
        PullToRefreshBox(
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = viewModel::refresh,
            modifier = Modifier.fillMaxSize()
        ) {
            NearbyPullRefreshContent(listState, uiState, viewModel)
        }
    }
}
