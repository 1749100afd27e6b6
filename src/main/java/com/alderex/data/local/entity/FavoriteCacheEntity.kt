package com.alderex.data.local.entity

/**
 * 收藏地点缓存实体
 */
data class FavoriteCacheEntity(
    val favoriteId: Long,
    val name: String?,
    val address: String?,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val savedAt: String?,
    val cachedAt: Long = System.currentTimeMillis()
)
