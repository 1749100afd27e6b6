/*
 * Holds one cached friend request with its sender's details, a numeric status and timestamps.
 */
package com.alderex.data.local.entity

/**
 * lastUpdated defaults to the current epoch milliseconds at construction, and copy() keeps the old
 * value unless one is passed.
 */
data class FriendRequestCacheEntity(
    val id: Long,
    val senderId: Long,
    val senderNickname: String?,
    val senderAvatar: String?,
    val message: String?,
    val status: Int = 0,
    val createTime: String = "",
    val lastUpdated: Long = System.currentTimeMillis()
)
