/*
 * Resolves the user's level toward a friend in up to two steps: a getLikeCount call on the social
 * repository, then a friendLevelLoader call on the IO dispatcher for failures other than a missing
 * friendship. Every path ends in exactly one onRead call, and FriendLevelLoader wraps the function
 * so it can be launched as a job.
 */
package app.chat2

import android.util.Log
import app.chat.friendLevelLoader
import chat.SocialRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 加载我对好友的等级；好友关系不存在时标记删除，其他失败时在 IO 线程另行查询
suspend fun loadFriendLevel(accountRepository: ChatSessionManager) {
    val result = (accountRepository.socialRepository as SocialRepositoryImpl).getLikeCount(accountRepository.friendId)
    val info = result.getOrNull()
    if (info != null) {
        // A non-positive level is raised to 1, so 0 gives 1 and 3 stays 3.
        accountRepository.onRead(if (info.myLevelToFriend > 0) info.myLevelToFriend else 1)
        return
    }

    val desc = result.exceptionOrNull()
    // With no exception or no message the text is empty, matches nothing, and falls through to the
    // IO lookup.
    val msg = desc?.message.orEmpty()
    if (msg.contains("404") ||
        msg.contains("好友关系不存在") ||
        msg.contains("FRIEND_NOT_FOUND")) {
        // 好友关系不存在：标记已删除，等级置为 0
        accountRepository.readState.value = true
        accountRepository.onRead(0)
        Log.d("ChatDataLoadManager", "loadFriendLevel: 好友关系不存在，标记 isFriendDeleted=true")
        accountRepository.onFriendDeleted()
        return
    }

    // A null from the fallback lookup becomes level 1.
    accountRepository.onRead(
        withContext(Dispatchers.IO) {
            (accountRepository.socialRepository as SocialRepositoryImpl).friendLevelLoader(accountRepository.friendId)
        } ?: 1
    )
}

/** The friend-level load as the chat's jobs launch it. */
class FriendLevelLoader(private val manager: ChatSessionManager) {
    suspend fun run() = loadFriendLevel(manager)
}
