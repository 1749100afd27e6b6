/*
 * Sends one voice message whose audio is already uploaded. It picks the encryption flag from the
 * view model's state, then sends through MessageSender.sendVoiceMessage using the view model's
 * conversation and target. On success it calls MessageSender.updateAndSend with the new message's
 * id and the constructor's targetId. A failed send or any non-cancellation exception emits one
 * ShowErrorEvent, while a failed updateAndSend is only logged.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel
import app.chat.MessageSender
import kotlin.coroutines.cancellation.CancellationException

/**
 * 发送已获得 URL 的语音消息。
 */
class SendVoiceMessageJob(
    private val viewModel: ChatViewModel,
    private val conversationId: String,
    private val duration: Int,
    private val targetId: String,
    /** The message's text: its transcription when the voice goes out with it (the editor's 语音). */
    private val content: String = "[语音]"
) {
    private var isVip: Boolean = false

    suspend fun sendVoiceWithUrl() {
        try {
            // Group chats use isGroupBurn; one-to-one chats need friendLevel 3 or more, so level 2
            // gives false.
            isVip = if (viewModel.isGroupChat) viewModel.uiStateFlow.value.isGroupBurn else viewModel.uiStateFlow.value.friendLevel >= 3
            // With no stored user id, the sender is 0.
            val userId = viewModel.tokenManager.getUserId() ?: 0L
            // The constructor's conversationId is the value sent as voiceUrl.
            val result = MessageSender.sendVoiceMessage(
                repository = viewModel.imRepository,
                conversationId = viewModel.conversationId,
                senderId = userId,
                targetId = viewModel.targetUserId,
                content = content,
                msgType = "VOICE",
                voiceUrl = conversationId,
                voiceDuration = duration,
                msgExtra = null,
                isVipEncryption = isVip
            )
            if (result.isSuccess) {
                val msg = result.getOrThrow()
                // Falls back to id when msgId is null.
                MessageSender.updateAndSend(
                    viewModel.imRepository,
                    msg.msgId ?: msg.id,
                    targetId,
                    null, null, null,
                    onJsonReady = null, onKeyChange = null
                ).onFailure { e ->
                    android.util.Log.e("WD_CRASH", "sendVoiceWithUrl updateAndSend failed: ${e.message}", e)
                }
            } else {
                viewModel.inputEvents.emit(ShowErrorEvent("出了点小问题，请重试"))
            }
        } catch (e: Exception) {
            // Rethrown so that cancelling the caller's coroutine still stops it.
            if (e is CancellationException) throw e
            // Other exceptions are logged and shown to the user, not rethrown to the caller.
            android.util.Log.e("WD_CRASH", "sendVoiceWithUrl exception", e)
            viewModel.inputEvents.emit(ShowErrorEvent("出了点小问题，请重试"))
        }
    }
}
