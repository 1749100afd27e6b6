/*
 * Chooses what the status screen body shows, based on the UI state. It shows a centered spinner
 * during a load, an empty or error placeholder when no statuses are visible, and otherwise the
 * two-column staggered grid. The grid state comes from the caller, and the grid content is built
 * by MyStatusGridContent from the same UI state.
 */
package app.mystatus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.mystatus.MyStatusViewModel

class MyStatusRefreshBox(
    private val colors: AppThemeColors,
    private val gridState: LazyStaggeredGridState,
    private val uiState: State<MyStatusUiState>,
    private val model: MyStatusViewModel,
    private val itemBuilder: (DrinkingStatusInfo) -> Unit
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Branch order matters. Loading wins over everything else, so no list or error shows
        // during a load. The empty state is chosen only when there is no error, and the error
        // state only when no statuses are visible. When statuses are visible, any error is ignored
        // here and the grid is shown.
        when {
            uiState.value.isLoading ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = colors.primary)
                }
            !uiState.value.isLoading && uiState.value.getVisibleStatuses().isEmpty() &&
                    uiState.value.error == null ->
                MyStatusEmptyState(uiState.value.selectedTab)
            // The non-null assertion relies on the error check in this condition, and the retry
            // refreshes with reset.
            uiState.value.error != null && uiState.value.getVisibleStatuses().isEmpty() ->
                MyStatusErrorState(uiState.value.error!!) { model.refresh(reset = true) }
            else ->
                LazyVerticalStaggeredGrid(
                    columns = StaggeredGridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize().background(colors.background),
                    state = gridState,
                    contentPadding = PaddingValues(8.dp),
                    verticalItemSpacing = 8.dp,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = MyStatusGridContent(uiState, itemBuilder, model, colors)
                )
        }
    }
}
