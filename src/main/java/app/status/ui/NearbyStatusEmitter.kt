/*
 * Wraps a view model and a Long so a coroutine can emit one NavigateToUserDetail event carrying
 * that Long.
 */
package app.status.ui

import com.alderex.ui.status.NearbyViewModel

/**
 * 向 [NearbyViewModel.eventChannel] 发送 [NavigateToUserDetail] 事件。
 */
internal class NearbyStatusEmitter(
    private val vm: NearbyViewModel,
    private val fraction: Long,
) {
    suspend fun emit() {
        vm.eventChannel.emit(
            app.status.ui.NavigateToUserDetail(fraction),
        )
    }
}
