package app.chat2

import android.util.Log
import app.error.ErrorHelper
import com.alderex.ui.im.ChatViewModel

/**
 * 发送位置消息。
 */
internal suspend fun ChatViewModel.SendLocationCoroutine(latitude: Double, longitude: Double, name: String, address: String, burnAfterRead: Boolean) {
        // Failure surfaces an error event. Success optionally starts the burn timer and then
        // scrolls to the bottom.
        val result = imRepository.uploadVoice(conversationId, targetUserId, latitude, longitude, name, address, burnAfterRead)
        result.onFailure { err ->
            Log.e("WD_CRASH", "sendLocationMessage failed: ${err.message}", err)
            inputEvents.emit(ShowErrorEvent(ErrorHelper.errorMessageOf("消息发送失败，请重试", err)))
        }.onSuccess {
            // The burn timer starts only for burn-after-read sends, using the value the call
            // returned (the message's timer as the chat's list starts it: ChatActionLambda3 kind 6).
            if (burnAfterRead) {
                ChatActionLambda3(this, 6).invoke(it)
            }
            inputEvents.emit(ScrollToBottom.INSTANCE)
        }
    }
