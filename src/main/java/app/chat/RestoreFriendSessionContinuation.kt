/*
 * Restores a friend's conversation session status through the DAO, logging and swallowing any
 * exception so callers never see a failure.
 */
package app.chat

import android.util.Log

internal class RestoreFriendSessionContinuation(
    private val repository: ConversationReadStore,
    private val friendId: String
) {
    suspend operator fun invoke() {
        try {
            repository.conversationDao.restoreFriendSessionStatus(friendId)
        } catch (e: Exception) {
            Log.e("ImRepository", "恢复好友会话状态失败: ${e.message}")
        }
    }
}
