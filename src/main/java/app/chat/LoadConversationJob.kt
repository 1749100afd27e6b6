/*
 * Fetches one conversation and returns it as a Result. An AbortException is rethrown, while
 * IOException and other exceptions become MessageException failures.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper.errorMessageOrDefault as apiErrorMessage
import app.error.ErrorHelper
import com.alderex.data.remote.model.ConversationInfo
import java.io.IOException

/**
 * Fetches a conversation by id and maps a wrapped success to the [ConversationInfo]
 * (else a "获取会话失败" error), with abort/network/unexpected error mapping.
 */
class LoadConversationJob(
    private val repo: ConversationRepository,
    private val conversationId: String,
) {
    suspend fun execute(): Result<ConversationInfo> {
        return try {
            val response = repo.messageApi.getConversation(conversationId)
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess()) {
                // A successful wrapper can still carry null data, and that case gets the same
                // fixed message. A payload that is not a ConversationInfo fails the cast and goes
                // to the generic catch.
                val data = body.data as ConversationInfo?
                if (data != null) {
                    Result.success(data)
                } else {
                    Result.failure(MessageException("获取会话失败", 0))
                }
            } else {
                // A non-2xx status, a missing body or a wrapper that reports failure all go
                // through apiErrorMessage, which is ErrorHelper.errorMessageOrDefault imported
                // under another name.
                Result.failure(MessageException(apiErrorMessage(response, "获取会话失败")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(MessageException(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            Result.failure(MessageException("加载失败，请下拉刷新重试", 0))
        }
    }
}
