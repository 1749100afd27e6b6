/*
 * Asks to befriend one target user, and may include a message.
 */
package com.alderex.data.remote.dto

data class FriendRequestDto(
    val targetUserId: String,
    val message: String?
)
