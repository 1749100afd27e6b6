package app.avatar

import com.alderex.ui.camera.AvatarViewModel

/**
 * 向 ViewModel 的事件流发送事件
 */
private suspend fun emitAvatarEvent(viewModel: AvatarViewModel) {
    // Suspends, so it must be called from a coroutine. It emits the single AvatarEvent object.
    viewModel.events.emit(AvatarEvent)
}
