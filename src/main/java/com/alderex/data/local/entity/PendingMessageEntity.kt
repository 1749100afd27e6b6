/*
 * Room row holding one outgoing message's data as a string, one row per msgId, with retryCount
 * starting at 0.
 */
package com.alderex.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_messages")
data class PendingMessageEntity(
    @PrimaryKey val msgId: String,
    val conversationId: String,
    val messageData: String,
    val sendTime: Long,
    val retryCount: Int = 0,
    val createdAt: Long = System.currentTimeMillis()
)
