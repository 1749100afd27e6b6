/*
 * Wraps the status grid in a pull-to-refresh container. Pulling calls the view model's refresh,
 * and the spinner follows the refreshing flag in the UI state, so it stays visible until that
 * state reports that refreshing has finished.
 */
package app.mystatus

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.theme.AppThemeColors
import com.alderex.ui.mystatus.MyStatusViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyStatusContent2(
    viewModel: MyStatusViewModel,
    uiState: State<MyStatusUiState>,
    styles: AppThemeColors,
    listState: LazyStaggeredGridState,
    onSelect: (Long) -> Unit,
    paddingValues: PaddingValues
) {
    PullToRefreshBox(
        isRefreshing = uiState.value.isRefreshing,
        onRefresh = viewModel::refresh,
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // The builder's result is invoked with the box scope, and a tapped item is reported to
        // onSelect by its id alone.
        MyStatusRefreshBox(styles, listState, uiState, viewModel) { onSelect(it.id) }(this)
    }
}
