package com.alderex.data.local.entity

/**
 * 群组本地缓存实体
 */
data class GroupCacheEntity(
    val groupId: Long,
    val groupName: String,
    val avatarUrl: String?,
    val memberCount: Int = 0,
    val ownerId: Long?,
    val announcement: String?,
    val lastUpdated: Long = System.currentTimeMillis() // 最后更新时间
)
