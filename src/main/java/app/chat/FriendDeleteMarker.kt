/*
 * Runs one status-cache write for imId inside a Room transaction, and logs any failure instead of
 * throwing it.
 */
package app.chat

import android.util.Log
import app.cache2.StatusCacheWriteCallable
import androidx.room.CoroutinesRoom

/**
 * 将好友会话标记为已删除，失败时只记录日志。
 */
internal class FriendDeleteMarker(
    private val imRepository: ConversationRepository,
    private val imId: String?
) {
    /**
     * Returns Unit on success or the Int from Log.e on failure, hence the Any return type.
     */
    suspend fun execute(): Any {
        return try {
            val dao = imRepository.conversationDao
            // The true flag makes Room run the callable inside a transaction.
            CoroutinesRoom.execute(
                dao.database,
                true,
                StatusCacheWriteCallable(3, dao, imId)
            )
            Unit
        } catch (e: Exception) {
            Log.e(
                "ImRepository",
                "\u6807\u8bb0\u597d\u53cb\u5df2\u5220\u9664\u5931\u8d25: " + e.message
            )
        }
    }
}
