/*
 * Fetches offline messages from the sync manager's API and logs a truncated summary of each. It
 * converts them to message entities and passes them to mergeLocalSentMessages tagged "[Offline]",
 * then returns the original MessageInfo list. An unsuccessful response, or a body not reporting
 * success, becomes a MessageException with the server message or a fixed fallback.
 */
package app.chat

import android.util.Log
import app.ui.text.StringUtils2
import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.MessageInfo
import com.alderex.data.remote.model.MessageListResponse
import kotlin.coroutines.cancellation.CancellationException

internal class LoadOfflineMessages(private val syncManager: MessageSyncManager) {

    suspend operator fun invoke(): Result<List<MessageInfo>> {
        return try {
            val response = syncManager.messageApi.getOfflineMessages()
            val body = response.body() as ApiResponse<MessageListResponse>?
            if (response.isSuccessful && body?.isSuccess() == true) {
                // A successful body with null data or list yields an empty list, so the merge
                // still runs with no entities.
                val list = body?.data?.list ?: emptyList()
                for (item in list) {
                    Log.d("WD_IM", "[Offline] msgId=" + item.messageId + ", type='" + item.messageType + "', mediaUrl=" + (item.mediaUrl?.let { StringUtils2.truncate(60, it) }) + ", content=" + (item.content?.let { StringUtils2.truncate(60, it) }) + ", senderNickname=" + item.senderNickname)
                }
                syncManager.mergeLocalSentMessages(
                    list.map { info: MessageInfo -> ChatUtils.toMessageEntity(info) },
                    "[Offline]"
                )
                Result.success(list)
            } else {
                Result.failure(MessageException(body?.message ?: "获取离线消息失败"))
            }
        } catch (e: Exception) {
            // CancellationException must propagate so that coroutine cancellation is not turned
            // into an ordinary failure Result.
            if (e is CancellationException) throw e
            // Only cancellation is rethrown here. Any other exception becomes the fixed retry message, with its
            // own detail dropped.
            Result.failure(MessageException("加载失败，请下拉刷新重试"))
        }
    }
}
