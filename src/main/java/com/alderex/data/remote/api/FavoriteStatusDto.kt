/*
 * Holds one status entry as received: a required id plus nullable author, content, photo, place,
 * counts, time and mood fields.
 */
package com.alderex.data.remote.api

/**
 * Only statusId has a default (null), so Kotlin callers may omit it.
 */
data class FavoriteStatusDto(
    val id: Long,
    val statusId: Long? = null,
    val userId: Long?,
    val nickname: String?,
    val avatarUrl: String?,
    val content: String?,
    val photoUrl: String?,
    val locationName: String?,
    val latitude: Double?,
    val longitude: Double?,
    val likeCount: Int?,
    val commentCount: Int?,
    val createTime: String?,
    val mood: String?
)
