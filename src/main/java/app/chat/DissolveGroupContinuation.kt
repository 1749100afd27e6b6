/*
 * Asks the group API to dissolve a group and turns every outcome into a Result whose failures are
 * ChatNetworkException values. AbortException is caught first and rethrown, so the broader
 * handlers below never wrap it.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/**
 * 解散群组
 *
 * @param groupId 群组 ID
 * @return Result<Unit>
 */
suspend fun GroupRepositoryImpl.dissolveGroup(
    groupId: Long
): Result<Unit> {
    return try {
        val response = groupApi.dissolveGroup(groupId)

        if (response.isSuccess) {
            Result.success(Unit)
        } else {
            // An empty server message is replaced by a fixed fallback text, so the failure always
            // carries readable wording.
            val errorMessage = response.message.ifEmpty { "解散群组失败" }
            Result.failure(ChatNetworkException(errorMessage, 0))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(
            ChatNetworkException(
                ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"),
                0
            )
        )
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(
            ChatNetworkException("操作失败，请稍后重试", 0)
        )
    }
}
