/*
 * Holds one message from a sender to a receiver, with a read flag.
 */
package com.alderex.data.remote.dto

data class MessageResponse(
    val id: String,
    val senderId: String,
    val receiverId: String,
    val content: String,
    val type: String,
    val createdAt: String,
    val isRead: Boolean
)
