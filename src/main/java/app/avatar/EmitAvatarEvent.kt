package app.avatar

import com.alderex.ui.camera.AvatarViewModel

/**
 * 向 ViewModel 的事件流发送事件
 */
internal suspend fun EmitAvatarEvent(viewModel: AvatarViewModel) {
    // Suspends, so it must be called from a coroutine. It emits ShowVipUpgrade.
    viewModel._events.emit(ShowVipUpgrade.INSTANCE)
}
