/*
 * Describes an incoming friend request: its ID, the sender's ID, nickname and nullable avatar, an
 * optional message, and its creation time kept as a string.
 */
package com.alderex.data.remote.dto

data class FriendRequestResponse(
    val id: String,
    val fromUserId: String,
    val fromUserNickname: String,
    val fromUserAvatarUrl: String?,
    val message: String?,
    val createdAt: String
)
