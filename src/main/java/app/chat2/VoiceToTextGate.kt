/*
 * Gates voice-to-text on the user's entitlement, then runs the transcription. Without voiceToText
 * it emits an upgrade prompt or an error and returns. Otherwise it adds text to
 * transcribingMessageIds, runs TranscribeMessageContinuation on the IO dispatcher, and turns any
 * failure into a user message.
 */
package app.chat2

import app.cache.ImageCompressor
import app.chat.ImRepositoryImpl
import app.chat.TranscribeMessageContinuation
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class VoiceToTextGate(
    private val viewModel: ChatViewModel,
    private val text: String,
) {
    suspend fun run() {
        val uiState = viewModel.uiStateFlow
        if (!uiState.value.voiceToText) {
            // 会员权限不足 不允许操作
            if (uiState.value.myVipLevel < 3) {
                val isFreeUser = uiState.value.myVipLevel < 1
                viewModel.inputEvents.emit(
                    ShowVipUpgradeEvent(
                        "语音转文字",
                        if (isFreeUser) "开通VIP即可使用语音转文字" else "升级VIP即可使用语音转文字",
                        if (isFreeUser) "去开通" else "去升级",
                    )
                )
            } else {
                viewModel.inputEvents.emit(ShowErrorEvent("当前权益暂不支持语音转文字"))
            }
            return
        }
        uiState.update { state ->
            state.copy(transcribingMessageIds = state.transcribingMessageIds + text)
        }
        try {
            val conversationRepo = (viewModel.imRepository as ImRepositoryImpl).conversationRepo
            withContext(Dispatchers.IO) {
                TranscribeMessageContinuation(conversationRepo, text)()
            }
        } catch (e: Exception) {
            viewModel.inputEvents.emit(
                ShowErrorEvent(
                    when {
                        // Only failures whose message contains the not-yet-synced marker get the
                        // retry-later text. All others go through errorMessageOf with a generic
                        // fallback.
                        e.message?.contains("尚未同步") == true -> "消息尚未同步到服务器，请稍后重试"
                        else -> ImageCompressor.INSTANCE.errorMessageOf("转写失败，请重试", e)
                    }
                )
            )
        } finally {
            // The finally block removes the id even on failure or cancellation. update retries
            // atomically, so concurrent runs don't lose each other's changes.
            uiState.update { state ->
                state.copy(transcribingMessageIds = state.transcribingMessageIds - text)
            }
        }
    }
}
