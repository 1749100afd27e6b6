/*
 * Queries the relation with the other party and reports a block state through the manager's
 * callback. A deleted-friend flag is kept in the manager's readState. A missing friendship sets
 * the flag and signals deletion. An existing one clears the flag and calls onOpen only if the flag
 * had been set and chatting is allowed. A failed query is logged, and no state changes.
 */
package app.chat2

import android.util.Log
import com.alderex.data.remote.model.FriendRelationStatus

class FriendshipStatusCheck(val manager: ChatSessionManager) {
    suspend fun check() {
        val result = manager.socialRepository.getFollowing(manager.heartbeatIntervalMs)
        val exception = result.exceptionOrNull()
        if (exception == null) {
            val status: FriendRelationStatus = result.getOrThrow()
            // When both block flags are set, blockedByMe wins and the result is BLOCKED_BY_ME.
            val blockState = if (status.blockedByMe) BlockState.BLOCKED_BY_ME else if (status.blockedMe) BlockState.BLOCKED_ME else BlockState.NONE
            manager.onReconnect.invoke(blockState)
            val readState = manager.readState
            if (!status.exists) {
                readState.value = true
                Log.d("ChatDataLoadManager", "checkFriendshipStatus: \u597d\u53cb\u5173\u7cfb\u4e0d\u5b58\u5728\uff0c\u6807\u8bb0 isFriendDeleted=true")
                manager.onFriendDeleted.invoke()
            } else {
                // Reads the old value before clearing it; otherwise the change from deleted back
                // to existing could not be detected.
                val wasDeleted = readState.value
                readState.value = false
                // The friendship exists again after having been marked as deleted
                if (wasDeleted && status.canChat) {
                    manager.onOpen.invoke()
                }
            }
        } else {
            Log.w("ChatDataLoadManager", "checkFriendshipStatus \u67e5\u8be2\u5931\u8d25\uff08\u5ffd\u7565\uff09: " + exception.message)
        }
    }
}
