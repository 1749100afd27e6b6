/*
 * Mutes or unmutes one conversation on the server, then stores the same flag locally only after
 * the server confirms. The outcome is a Result, and AbortException is rethrown instead of being
 * wrapped.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper.errorMessageOrDefault as apiErrorMessage
import app.error.ErrorHelper
import java.io.IOException

/**
 * 会话免打扰/取消免打扰。
 */
internal class MuteConversation(private val repository: ConversationRepository,
                                private val conversationId: String,
                                private val mute: Boolean) {
    suspend operator fun invoke(): Result<Unit> = try {
        val response = repository.messageApi.muteConversation(conversationId, mute)
        val body = response.body()
        // A non-2xx status, a missing body or a false success flag each count as failure, and the
        // local row is left unchanged.
        if (!response.isSuccessful || body == null || !body.isSuccess) {
            Result.failure(MessageApiException(apiErrorMessage(response, "操作失败，请稍后重试")))
        } else {
            repository.conversationDao.updateMuteState(conversationId, mute)
            Result.success(Unit)
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(MessageApiException(ErrorHelper.networkMessage(e, "操作失败，请稍后重试"), 0))
    } catch (e: Exception) {
        Result.failure(MessageApiException("操作失败，请稍后重试", 0))
    }
}
