/*
 * Posts new announcement content for a group and returns the outcome as a Result<Unit>. A response
 * whose isSuccess() is false becomes a ChatNetworkException carrying the server message.
 * AbortException is rethrown; I/O errors and other exceptions become failures.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper
import com.alderex.data.remote.model.AnnouncementRequest
import io.sentry.Sentry
import java.io.IOException

/**
 * 更新群公告用例
 */
class UpdateAnnouncement(
    private val repository: GroupRepositoryImpl
) {
    suspend operator fun invoke(groupId: Long, content: String): Result<Unit> {
        return try {
            val response = repository.groupApi.updateAnnouncement(groupId, AnnouncementRequest(content))
            if (response.isSuccess()) {
                Result.success(Unit)
            } else {
                // An empty server message is replaced with a default text.
                val msg = response.message.ifEmpty { "更新群公告失败" }
                Result.failure(ChatNetworkException(msg, 0))
            }
        } catch (ex: AbortException) {
            throw ex
        } catch (ex: IOException) {
            Result.failure(ChatNetworkException(ErrorHelper.networkErrorMessage(ex, "网络不可用，请检查网络后重试"), 0))
        } catch (ex: Exception) {
            // Unexpected errors go to Sentry before the generic failure is returned.
            Sentry.captureException(ex)
            Result.failure(ChatNetworkException("操作失败，请稍后重试", 0))
        }
    }
}
