/*
 * Room entity that stores one invitation card per row in the invitation_cache table, keyed by
 * invitationId, with indexes on inviterId, inviteeId, status and createTime to speed queries on
 * those columns.
 */
package com.alderex.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 邀约数据库缓存实体
 * 用于缓存邀约卡片数据
 */
@Entity(
    tableName = "invitation_cache",
    indices = [
        Index(value = ["inviterId"]),
        Index(value = ["inviteeId"]),
        Index(value = ["status"]),
        Index(value = ["createTime"])
    ]
)
/**
 * cachedAt defaults to System.currentTimeMillis() when the object is constructed, not when the row
 * is inserted. createTime is a nullable String, so its index sorts by text order.
 */
data class InvitationCacheEntity(
    @PrimaryKey
    val invitationId: Long,

    val inviterId: Long = 0,

    val inviterNickname: String?,

    val inviterAvatarUrl: String?,

    val inviteeId: Long = 0,

    val inviteeNickname: String?,

    val inviteeAvatarUrl: String? = null,

    val sourceType: Int = 0,

    val message: String?,

    val replyMessage: String? = null,

    val status: Int = 0,

    val partyId: Long? = null,

    val statusPhotoUrl: String? = null,

    val statusContent: String? = null,

    val createTime: String?,

    val cachedAt: Long = System.currentTimeMillis()
)
