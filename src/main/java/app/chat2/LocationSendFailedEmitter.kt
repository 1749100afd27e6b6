package app.chat2

import com.alderex.ui.im.ChatViewModel

/**
 * 位置发送失败时向输入事件流发出错误。
 */
internal class LocationSendFailedEmitter(private val viewModelProvider: ChatViewModel) {
	suspend fun emit() {
		// The text is fixed and not taken from the failure.
		viewModelProvider.inputEvents.emit(ShowErrorEvent("位置发送失败，请重试"))
	}
 }
