package com.alderex.data.local.entity

/**
 * 群成员本地缓存实体
 */
data class GroupMemberCacheEntity(
    val groupId: Long,
    val userId: Long,
    val nickname: String,
    val avatarUrl: String?,
    val role: Int,
    val isMuted: Boolean = false,
    val isOnline: Boolean = false,

    // 加入时间
    val joinedAt: Long,

    // 缓存更新时间
    val cachedAt: Long = System.currentTimeMillis()
)
