/*
 * Builds a no-argument action that passes friend.userId to the callback for type 0, 1 or 2, and
 * the whole FriendInfo for any other type.
 */
package app.chat2

import com.alderex.data.remote.model.FriendInfo

/**
 * 好友条目操作回调
 */
internal fun FriendActionCallback(
    callback: (Any?) -> Unit,
    friend: FriendInfo,
    type: Int
): () -> Unit = {
    when (type) {
        0 -> callback(friend.userId)
        2 -> callback(friend.userId)
        1 -> callback(friend.userId)
        3 -> callback(friend)
        else -> callback(friend)
    }
}
