package app.chat2

import com.alderex.ui.im.ForwardPickerViewModel

/**
 * 监听账号被顶下线事件
 */
private suspend fun ForwardPickerViewModel.collectSessionState() {
    // Suspends for as long as the flow is collected. Only true emissions act; false is ignored.
    sessionManager.kickedOut.collect { isKicked ->
        if (isKicked) {
            // State is set before the event is emitted, so a receiver of KickedOut already sees
            // the flag as true.
            _isKickedOut.value = true
            _events.emit(ForwardEvent.KickedOut)
        }
    }
}
