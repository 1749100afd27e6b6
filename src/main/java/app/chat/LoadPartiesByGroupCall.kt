/*
 * Fetches the party list for one group and wraps it in a Result. Success needs a successful body
 * with non-null data. An HTTP error, a rejected body, an IOException or any other Exception
 * becomes a FailureWithMessage. AbortException is rethrown so it reaches the caller rather than
 * becoming a failure.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.PartyListResponse
import java.io.IOException

class LoadPartiesByGroupCall(
    private val repository: PartyRepository2,
    private val groupId: Long,
) {
    suspend fun invoke(): Result<PartyListResponse> {
        return try {
            val result = repository.api.getPartiesByGroup(groupId)
            if (result.isSuccessful) {
                val body = result.body()
                // Both checks are needed, because isSuccess() alone would let a null data reach
                // Result.success.
                if (body?.isSuccess() == true && body?.data != null) {
                    Result.success(body.data)
                } else {
                    val message = body?.message ?: "获取群酒局列表失败"
                    Result.failure(FailureWithMessage(message, 0))
                }
            } else {
                val message = ImageCompressor.httpErrorMessage(result.code(), "")
                Result.failure(FailureWithMessage(message, 0))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            val message = ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试")
            Result.failure(FailureWithMessage(message, 0))
        } catch (e: Exception) {
            Result.failure(FailureWithMessage("加载失败，请下拉刷新重试", 0))
        }
    }
}
