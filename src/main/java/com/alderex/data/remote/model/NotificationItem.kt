/*
 * Maps one notification JSON object through Gson field names. The sender fields, related id,
 * content and route may be null. Absent numeric and time fields keep their defaults.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * isRead is an Int that defaults to 0, not a Boolean. createTime is kept as the raw server string,
 * and it is empty when absent.
 */
data class NotificationItem(
    @field:SerializedName("id")
    val id: Long = 0,
    @field:SerializedName("type")
    val type: Int = 0,
    @field:SerializedName("sender_id")
    val senderId: Long? = null,
    @field:SerializedName("sender_nickname")
    val senderNickname: String? = null,
    @field:SerializedName("sender_avatar")
    val senderAvatar: String? = null,
    @field:SerializedName("related_id")
    val relatedId: Long? = null,
    @field:SerializedName("content")
    val content: String? = null,
    @field:SerializedName("notification_route")
    val notificationRoute: String? = null,
    @field:SerializedName("is_read")
    val isRead: Int = 0,
    @field:SerializedName("create_time")
    val createTime: String = ""
)
