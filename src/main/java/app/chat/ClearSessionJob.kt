package app.chat

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

/**
 * 在本地删除会话及其消息；失败时只记录日志。
 */
internal class ClearSessionJob(
    private val repository: ConversationReadStore,
    private val sessionId: String,
) {
    suspend fun execute(): Any {
        return try {
            // 删除会话本身
            repository.conversationDao.deleteByIdSet(setOf(sessionId))
            // 删除该 session 下所有消息
            repository.messageDao.deleteByConversationId(sessionId)
            // The session is deleted before its messages, so a failure partway can leave orphaned
            // messages.
            Unit
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // On failure the error is logged and Unit is returned.
            Log.e("ImRepository", "本地删除会话失败: ${e.message}")
            Unit
        }
    }
}
