/*
 * Posts a share request for statusId through statusApi and wraps the response data in a Result,
 * using an empty map when data is null.
 */
package app.chat

import android.util.Log
import com.alderex.data.remote.model.ShareStatusRequest

/**
 * 发送状态分享，失败时记录错误日志。
 */
class StatusShareSender(
    private val repository: ChatRepository,
    private val statusId: Long,
    private val request: ShareStatusRequest,
) {

    suspend fun send(): Result<Map<String, Any?>> {
        val result: Result<Map<String, Any?>> = try {
            val fold = repository.statusApi.shareStatus(statusId, request)
            val networkResponse = fold.body()
            if (fold.isSuccessful && networkResponse != null && networkResponse.isSuccess()) {
                Result.success(networkResponse.data ?: emptyMap())
            } else {
                // Error text prefers the server message, then the HTTP status message.
                Result.failure(Exception(networkResponse?.message ?: fold.message() ?: "分享失败"))
            }
        } catch (e: Exception) {
            // Every exception, AbortException included, is logged and returned as the failure
            // instead of being rethrown.
            Log.e("WD_IM", "shareStatus FAILED: statusId=" + statusId, e)
            Result.failure(e)
        }
        return result
    }
}
