/*
 * Runs StatusCacheWriteCallable for this groupId through CoroutinesRoom.execute with the
 * transaction flag set. Any Exception is logged and swallowed, so callers never see a failure.
 */
package app.chat

import android.util.Log
import app.cache2.StatusCacheWriteCallable

internal class DissolveGroupChat(val repository: ConversationRepository, private val groupId: String) {
    suspend operator fun invoke() {
        try {
            val conversationDao = repository.conversationDao
            androidx.room.CoroutinesRoom.execute(
                conversationDao.database, true,
                StatusCacheWriteCallable(2, conversationDao, groupId)
            )
        } catch (e: Exception) {
            Log.e("ImRepository", "标记群聊已解散失败: " + e.message)
        }
    }
}
