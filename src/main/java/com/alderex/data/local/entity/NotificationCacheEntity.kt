/*
 * Room row caching one notification, one row per notificationId; type and isRead are plain Ints
 * that default to 0.
 */
package com.alderex.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * cachedAt is stamped with the wall-clock milliseconds at construction unless a value is passed.
 */
@Entity(tableName = "notification_cache")
data class NotificationCacheEntity(
    @PrimaryKey val notificationId: Long,
    val type: Int = 0,
    val senderId: Long? = null,
    val senderNickname: String?,
    val senderAvatar: String?,
    val relatedId: Long? = null,
    val content: String?,
    val notificationRoute: String? = null,
    val isRead: Int = 0,
    val createTime: String?,
    val cachedAt: Long = System.currentTimeMillis()
)
