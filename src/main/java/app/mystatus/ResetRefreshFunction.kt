/*
 * Sets isRefreshing in the UI state, then reloads data with refresh.
 */
package app.mystatus

import com.alderex.ui.mystatus.MyStatusViewModel
import kotlinx.coroutines.flow.update

/**
 * 标记刷新中并重新加载
 */
fun MyStatusViewModel.resetAndRefresh() {
    _uiState.update {
        it.copy(isRefreshing = true)
    }
    loadData(refresh = true)
}
