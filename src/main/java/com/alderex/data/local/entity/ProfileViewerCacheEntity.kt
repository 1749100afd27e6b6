/*
 * Defines the Room table profile_viewer_cache, with one row per viewing user because userId is the
 * primary key. The viewTime column is indexed, but it is a nullable String, so the index orders
 * rows by text and not by time value.
 */
package com.alderex.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 移花来访数据库实体
 */
@Entity(
    tableName = "profile_viewer_cache",
    indices = [
        Index(value = ["viewTime"]) // 查看时间索引
    ]
)
/**
 * Every field except userId may be null. cachedAt is set to the current epoch milliseconds when
 * the object is built, unless the caller passes a value.
 */
data class ProfileViewerCacheEntity(
    @PrimaryKey
    val userId: Long,
    val nickname: String?,
    val avatarUrl: String?,
    val viewTime: String?,        // 查看时间描述
    val viewTimeFull: String?,    // 完整查看时间
    val isOnline: Boolean?,       // 是否在线
    val friendLevel: String?,     // 关系等级
    val city: String?,            // 城市
    val cachedAt: Long = System.currentTimeMillis() // 缓存时间
)
