package com.alderex.data.local.entity

/**
 * 装扮缓存实体
 */
data class DecorationCacheEntity(
    val templateId: Long,
    val name: String?,
    val bubbleStyle: String?,
    val bubbleColor: String?,
    val chatBackground: String?,
    val minVipLevel: Int = 0,
    val sortOrder: Int = 0,
    val cachedAt: Long = System.currentTimeMillis()
)
