package app.status.ui

import com.alderex.data.remote.model.NearbyUserInfo

/** The nearby screen's state (NearbyUiState.java is its compiled shape and stays out of the build). */
data class NearbyUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isUpdatingLocation: Boolean = false,
    val isTogglingVisibility: Boolean = false,
    val users: List<NearbyUserInfo> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val error: String? = null,
    val currentLatitude: Double? = null,
    val currentLongitude: Double? = null,
    val isVisible: Boolean = false,
    val hasLocation: Boolean = false,
    val permissionRequested: Boolean = false,
)

/** The one-off messages of the nearby screen. */
sealed class NearbyEvent2 {
    data class ShowErrorEvent(val message: String) : NearbyEvent2()
    data class ShowMessageEvent(val message: String) : NearbyEvent2()
    data class OpenUserDetail(val userId: Long) : NearbyEvent2()
}
