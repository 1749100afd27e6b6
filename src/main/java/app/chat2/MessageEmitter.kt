/*
 * Suspending helper that wraps the given text in ShowMessageEvent for inputEvents.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

/**
 * 通过输入事件流发送提示消息。
 */
internal class MessageEmitter(private val viewModelProvider: ChatViewModel) {
	suspend fun emit(p1: String) {
		viewModelProvider.inputEvents.emit(ShowMessageEvent(p1))
	}
 }
