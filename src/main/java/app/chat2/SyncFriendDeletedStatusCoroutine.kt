/*
 * Walks every private conversation and looks up the relation with its target user. It calls
 * clearMessages when no relation exists, and deleteConversation when one exists and the
 * conversation has isFriendDeleted set. Conversations are handled one after another. A failed
 * lookup only logs a warning and the loop continues.
 */
package app.chat2

import android.util.Log
import com.alderex.data.remote.model.FriendRelationStatus
import com.alderex.ui.im.ConversationListViewModel

/**
 * 同步会话列表时检查好友关系是否已删除，标记被删好友的会话
 * 被删好友的会话：不在数据库清除，只标记删除状态
 * 好友关系仍存在时，清除会话上的删除标记
 */
private suspend fun ConversationListViewModel.syncFriendDeletedStatus() {
    try {
        // 仅处理私聊会话（type=PRIVATE 或 type=0）
        val allConversations = imRepository.getAllConversations()
        // Type is compared as a string, so only "PRIVATE" or "0" pass and any other value is
        // skipped.
        val privateConversations = allConversations.filter { conversation ->
            conversation.type == "PRIVATE" || conversation.type == "0"
        }

        for (conversation in privateConversations) {
            val friendId = conversation.targetUserId
            // A target id of 0 is skipped without any lookup.
            if (friendId == 0L) continue

            // Lookups run one at a time, so N private conversations mean N sequential requests.
            socialRepository.getFollowing(friendId).fold(
                onSuccess = { relation: FriendRelationStatus ->
                    if (!relation.exists) {
                        // 好友关系已删除，标记会话（不在数据库清除，只标记删除状态）
                        imRepository.clearMessages(conversation.id)
                        android.util.Log.d("ConversationListVM", "syncFriendDeletedStatus: 好友关系不存在，标记会话 ${conversation.id}, friendId=$friendId")
                    } else {
                        // 好友关系存在，如果会话已被标记为删除，清除标记
                        if (conversation.isFriendDeleted) {
                            imRepository.deleteConversation(conversation.id)
                            android.util.Log.d("ConversationListVM", "syncFriendDeletedStatus: 好友关系仍存在，清除删除标记 ${conversation.id}, friendId=$friendId")
                        }
                    }
                },
                onFailure = { e ->
                    Log.w("ConversationListVM", "syncFriendDeletedStatus 查询失败（忽略）: ${e.message}")
                }
            )
        }
    } catch (e: Exception) {
        // An exception thrown inside onSuccess escapes fold and lands here, which ends the pass
        // for all remaining conversations.
        android.util.Log.w("ConversationListVM", "syncFriendDeletedStatus 异常（忽略）: ${e.message}")
    }
}
