/*
 * Turns a friend's stored level text into 1 to 3, or null when the lookup throws or the text is
 * unrecognised.
 */
package app.chat

import chat.SocialRepositoryImpl

/**
 * 查询好友等级
 */
suspend fun SocialRepositoryImpl.friendLevelLoader(friendId: Long): Int? {
    val levelStr = try {
        localStore.getFriendLevel(friendId)
    } catch (e: Exception) {
        null
    }
    return when (levelStr) {
        "L1" -> 1
        "L2" -> 2
        "L3" -> 3
        else -> null
    }
}
