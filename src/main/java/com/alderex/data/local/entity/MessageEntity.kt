package com.alderex.data.local.entity

/**
 * 消息本地存储实体
 */
data class MessageEntity(
    val id: String,
    val msgId: String? = null,
    val conversationId: String,
    val senderId: Long,
    val receiverId: Long,
    val content: String?,
    val messageType: String,

    val mediaUrl: String? = null,
    val mediaDuration: Int? = null,
    val thumbnailUrl: String? = null,

    val status: String = "SENT",
    val burnAfterRead: Boolean = false,
    val burnDuration: Int? = null,
    val burnStartTime: Long? = null,
    val isBurned: Boolean = false,
    val isRecalled: Boolean = false,

    val senderNickname: String? = null,
    val senderAvatar: String? = null,
    val mentionUserIds: String? = null,

    val createdAt: String,
    val localCreatedAt: Long = System.currentTimeMillis(),

    val serverId: String? = null,

    val replyToMessageId: Long? = null,
    val replyToContent: String? = null,
    val replyToSenderId: Long? = null,
    val replyToSenderName: String? = null,
    val replyToMessageType: String? = null,

    val transcriptionText: String? = null,

    val videoWidth: Int? = null,
    val videoHeight: Int? = null,
    val originalUrl: String? = null
)
