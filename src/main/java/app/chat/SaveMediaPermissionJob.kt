/*
 * Asks the server whether one message's media may be saved, succeeding only on an HTTP success
 * whose body code is 200; otherwise a non-blank server message or a fixed fallback is returned.
 */
package app.chat

import app.error.ErrorHelper
import java.io.IOException

/**
 * 检查消息中的媒体当前是否允许保存。
 */
internal class SaveMediaPermissionJob(
    private val repository: MessageRepository,
    private val messageId: String,
) {
    suspend fun execute(): Result<Unit> {
        return try {
            // 优先用本地消息的 serverId，否则把 messageId 当作数字 id；
            // 都无法解析时提示稍后再保存。
            val msg = repository.messageRepository.findById(messageId)
            // Example: a local serverId of "981" gives 981; with no usable serverId, a messageId
            // of "42" gives 42; a non-numeric id returns early with no network call.
            val msgServerId = msg?.serverId?.toLongOrNull()
                ?: messageId.toLongOrNull()
                ?: return Result.failure(
                    MessageException("消息同步中，请稍后再保存", 0)
                )
            val result = repository.messageApi.checkSaveMediaPermission(msgServerId)
            val body = result.body()
            if (result.isSuccessful && body != null && body.getCode() == 200) {
                Result.success(Unit)
            } else {
                val serverMsg = body?.getMessage()?.takeIf { it.isNotBlank() }
                Result.failure(MessageException(serverMsg ?: "当前无法保存此媒体", 0))
            }
        } catch (e: IOException) {
            Result.failure(MessageException(ErrorHelper.networkErrorMessage(e, "网络连接失败，请稍后重试"), 0))
        } catch (e: Exception) {
            // Non-network exceptions get a fixed message and are neither logged nor attached.
            Result.failure(MessageException("保存权限校验失败，请稍后重试", 0))
        }
    }
}
