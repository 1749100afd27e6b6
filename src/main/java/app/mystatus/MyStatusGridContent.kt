/*
 * Fills the staggered grid from the current UI state: one feed card for each visible status, then
 * an optional full-width spinner while more items load. Card clicks go to the caller's handler,
 * and likes go to the view model.
 */
package app.mystatus

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.runtime.State
import app.theme.AppThemeColors
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.mystatus.MyStatusViewModel

class MyStatusGridContent(
    private val loadingState: State<MyStatusUiState>,
    private val onItemClick: (DrinkingStatusInfo) -> Unit,
    private val model: MyStatusViewModel,
    private val colors: AppThemeColors
) : (LazyStaggeredGridScope) -> Unit {
    override fun invoke(scope: LazyStaggeredGridScope) {
        val visibleStatuses = loadingState.value.getVisibleStatuses()
        // Items are keyed by status id, so ids must be unique, because Compose rejects duplicate
        // keys.
        scope.items(visibleStatuses, key = DrinkingInfoIdSelector) { statusInfo ->
            MyStatusFeedCard(statusInfo, onClick = { onItemClick(statusInfo) },
                onLike = { model.toggleLike(statusInfo) }) }
        if (loadingState.value.isLoadingMore) scope.item(span = StaggeredGridItemSpan.FullLine) {
            MyStatusLoadingItem(colors)(this)
        }
    }
}
