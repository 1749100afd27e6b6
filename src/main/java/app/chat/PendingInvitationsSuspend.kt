/*
 * Fetches one page of pending invitations and wraps the outcome in a Result: the items plus a
 * has-more flag on success, or an ErrorResult with code 0 on every failure path.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor.httpErrorMessage
import app.error.ErrorHelper
import com.alderex.data.remote.model.PendingInvitationInfo

/**
 * 获取待处理邀请
 */
suspend fun PartyInvitationRepository.pendingInvitationsSuspend(page: Int, pageSize: Int): Result<Pair<List<PendingInvitationInfo>, Boolean>> {
    return try {
        val response = api.getPendingInvitations(page, pageSize)
        if (response.isSuccessful) {
            val apiResponse = response.body()
            if (apiResponse?.isSuccess == true && apiResponse.data != null) {
                Result.success(Pair(apiResponse.data.list, apiResponse.data.hasMore))
            } else {
                Result.failure(ErrorResult(apiResponse?.message ?: "获取待处理邀请失败", 0))
            }
        } else {
            Result.failure(ErrorResult(httpErrorMessage(response.code(), ""), 0))
        }
    } catch (e: AbortException) {
        // AbortException is rethrown so the abort reaches the caller instead of becoming a failed
        // Result.
        throw e
    } catch (e: java.io.IOException) {
        Result.failure(ErrorResult(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        // Any other exception becomes a generic pull-to-refresh prompt, and the original cause is
        // not kept.
        Result.failure(ErrorResult("加载失败，请下拉刷新重试", 0))
    }

}
