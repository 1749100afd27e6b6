/*
 * Turns the user's nearby visibility on or off through the repository, guarding only the enable
 * case with a location check and reporting every outcome through the event channel.
 */
package app.status.ui

import com.alderex.ui.status.NearbyViewModel
import kotlinx.coroutines.flow.update

/**
 * 切换位置可见状态的异步副作用。
 *
 * 该函数依赖当前定位是否已刷新来决定是否允许开启附近展示：
 * 开启时优先检查定位可用性，关闭时则仅更新后端可见性。
 */
internal suspend fun NearbyViewModel.toggleNearbyVisibility(enabled: Boolean) {
    val current = state.value
    // Blocks only when enabling with a missing coordinate and hasLocation false; e.g. latitude
    // null but hasLocation true still proceeds.
    if (enabled && (current.currentLatitude == null || current.currentLongitude == null) && !current.hasLocation) {
        eventChannel.emit(NearbyEvent2.ShowErrorEvent("请先允许定位并刷新当前位置后再开启附近展示"))
        // Location listening is started so a later attempt can pass the check; no visibility
        // request is sent this time.
        startLocationListening()
        return
    }
    // The flag is cleared in both the success and failure branches below.
    state.update { it.copy(isTogglingVisibility = true) }
    statusRepository.updateVisibility(enabled)
        .onSuccess {
            state.update { it.copy(isVisible = enabled, isTogglingVisibility = false) }
            eventChannel.emit(
                NearbyEvent2.ShowMessageEvent(
                    if (enabled) "已开启位置展示" else "已关闭位置展示"
                )
            )
        }
        .onFailure { error ->
            state.update { it.copy(isTogglingVisibility = false) }
            eventChannel.emit(NearbyEvent2.ShowErrorEvent(error.message ?: "操作失败，请重试"))
        }
}
