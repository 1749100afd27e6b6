/*
 * Fetches nearby statuses for the given coordinates, then reloads the list on success or emits an
 * error event on failure.
 */
package app.status.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.status.NearbyViewModel
import kotlinx.coroutines.launch

/** Nearby 页按坐标请求，成功后重新加载附近状态 */
internal suspend fun NearbyViewModel.runNearbyLoad(
    latitude: Double,
    longitude: Double
) {
    val result = statusRepository.fetchNearbyStatuses(
        latitude = latitude,
        longitude = longitude
    )
    if (result.isSuccess) {
        // The coroutine is launched but not awaited, so loadNearby runs without waiting for it.
        viewModelScope.launch { NearbyVisibilityCoroutine(this@runNearbyLoad) }
        loadNearby()
    } else {
        eventChannel.emit(NearbyEvent2.ShowErrorEvent("出了点小问题，请重试"))
    }
}
