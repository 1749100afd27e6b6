package com.alderex.data.local.entity

/**
 * 会话本地缓存 Entity
 */
data class ConversationEntity(
    val id: String,
    val type: String = "PRIVATE",
    val targetUserId: Long,
    val targetNickname: String,
    val targetAvatar: String? = null,
    val lastMessage: String? = null,
    val lastMessageTime: Long? = null,
    val lastMessageType: String? = null,
    val unreadCount: Int = 0,
    val isPinned: Boolean = false,
    val isMuted: Boolean = false,
    val hasMention: Boolean = false,
    val pinnedAt: Long? = null,
    val updatedAt: Long = System.currentTimeMillis(),
    val isGroupDissolved: Boolean = false,
    val isFriendDeleted: Boolean = false
)
