package com.alderex.data.local.entity

/**
 * 好友信息缓存实体
 */
data class FriendEntity(
    val friendId: Long,
    val nickname: String,
    val avatarUrl: String?,
    val phone: String?,
    val level: String?,
    val remarkName: String?,
    val gender: String?,
    val signature: String?,
    val isOnline: Boolean = false,
    val lastUpdated: Long = System.currentTimeMillis()
)
