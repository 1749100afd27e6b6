package com.alderex.data.local.entity

/**
 * 足迹缓存实体
 */
data class FootprintCacheEntity(
    val statusId: Long,
    val latitude: Double?,
    val longitude: Double?,
    val locationName: String,
    val content: String,
    val createTime: String,
    val cachedAt: Long = System.currentTimeMillis()
)
