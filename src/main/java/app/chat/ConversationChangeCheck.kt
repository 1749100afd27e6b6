/*
 * Treats two conversation lists as unchanged only when they have the same length and each pair at
 * the same index agrees on id and every listed display field.
 */
package app.chat

import com.alderex.data.local.entity.ConversationEntity

object ConversationChangeCheck : (List<ConversationEntity>, List<ConversationEntity>) -> Boolean {
    override fun invoke(old: List<ConversationEntity>, new: List<ConversationEntity>): Boolean {
        if (old.size != new.size) return false
        // Pairs compare by position, so the same conversations in a new order count as a change.
        for ((a, b) in old.zip(new)) {
            if (a.id != b.id ||
                a.updatedAt != b.updatedAt ||
                a.lastMessage != b.lastMessage ||
                a.lastMessageTime != b.lastMessageTime ||
                a.unreadCount != b.unreadCount ||
                a.isPinned != b.isPinned ||
                a.pinnedAt != b.pinnedAt ||
                a.isMuted != b.isMuted ||
                a.hasMention != b.hasMention ||
                a.isGroupDissolved != b.isGroupDissolved ||
                a.isFriendDeleted != b.isFriendDeleted
            ) {
                return false
            }
        }
        return true
    }
}
