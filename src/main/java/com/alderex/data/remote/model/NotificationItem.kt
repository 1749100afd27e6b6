package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field has a default, so a missing key decodes to 0, null or an empty string. isRead is an
 * Int, not a Boolean, so test it as a number.
 */
data class NotificationItem(
    @field:JsonFieldName("id")
    val id: Long = 0,
    @field:JsonFieldName("type")
    val type: Int = 0,
    @field:JsonFieldName("sender_id")
    val senderId: Long? = null,
    @field:JsonFieldName("sender_nickname")
    val senderNickname: String? = null,
    @field:JsonFieldName("sender_avatar")
    val senderAvatar: String? = null,
    @field:JsonFieldName("related_id")
    val relatedId: Long? = null,
    @field:JsonFieldName("content")
    val content: String? = null,
    @field:JsonFieldName("notification_route")
    val notificationRoute: String? = null,
    @field:JsonFieldName("is_read")
    val isRead: Int = 0,
    @field:JsonFieldName("create_time")
    val createTime: String = ""
)
