/*
 * Maps a status post to a row in the Room table status_cache, with one row per statusId. Indices
 * on createdAt, authorId and feedType support filtering or ordering by time, author and feed.
 * imageUrls is a single nullable String column, so any list of images is stored as text.
 */
package com.alderex.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 动态数据库实体
 * 映射 Status 对象到本地数据库
 */
@Entity(
    tableName = "status_cache",
    indices = [
        Index(value = ["createdAt"]),
        Index(value = ["authorId"]),
        Index(value = ["feedType"])
    ]
)
/**
 * Only statusId, authorId, authorName, feedType and createdAt are required. Counts and vipLevel
 * default to 0, isLiked to false, auditStatus to 1, and drunkLevel and mood to null. cachedAt is
 * taken from the clock at construction.
 */
data class StatusCacheEntity(
    @PrimaryKey
    val statusId: Long,
    val authorId: Long,
    val authorName: String,
    val authorAvatar: String?,
    val content: String?,
    val imageUrls: String?,
    val videoUrl: String?,
    val thumbnailUrl: String?,
    val latitude: Double?,
    val longitude: Double?,
    val locationName: String?,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val isLiked: Boolean = false,
    val visibility: String?,
    val feedType: String,
    val status: String?,
    val createdAt: Long,
    val expiresAt: Long?,
    val cachedAt: Long = System.currentTimeMillis(),
    val drunkLevel: Int? = null,
    val vipLevel: Int = 0,
    val mood: String? = null,
    val auditStatus: Int = 1
)
