package app.mystatus

import com.alderex.data.remote.model.DrinkingStatusInfo

/** My statuses screen's state (MyStatusUiState.java is its compiled shape and stays out of the build). */
data class MyStatusUiState(
    val selectedTab: Int = 0,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val permanentStatuses: List<DrinkingStatusInfo> = emptyList(),
    val temporaryStatuses: List<DrinkingStatusInfo> = emptyList(),
    val hasMore: Boolean = true,
    val error: String? = null,
    val isEmpty: Boolean = false,
) {
    /** Tab 0 shows the permanent statuses, any other the temporary ones. */
    fun getVisibleStatuses(): List<DrinkingStatusInfo> = if (selectedTab == 0) permanentStatuses else temporaryStatuses
}
