/*
 * No-argument action that hands the view model's targetUserId, read and turned into text at call
 * time, plus a fixed text to an optional callback.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel

/**
 * 以会话的 targetUserId 和文本调用回调（回调为空时不做处理）。
 */
private class ChatCallbackAction(
	private val kind: Int,
	private val callback: ((String, String) -> Unit)?,
	private val viewModel: ChatViewModel,
	private val text: String
) : () -> Unit {
	override fun invoke() {
		callback?.invoke(viewModel.targetUserId.toString(), text)
	}
}
