package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every property has a default, so an instance can be built from any subset of fields. Missing
 * values fall back to zero, empty text, an empty list or null, except visibility, which falls back
 * to 1, and hasPermission, which falls back to true.
 */
data class DrinkingStatusInfo(
    @JsonFieldName("id") val id: Long = 0,
    @JsonFieldName("user_id") val userId: Long = 0,
    @JsonFieldName("nickname") val nickname: String = "",
    @JsonFieldName("avatar_url") val avatarUrl: String? = null,
    @JsonFieldName("content") val content: String = "",
    @JsonFieldName("photo_url") val photoUrl: String? = null,
    @JsonFieldName("photo_urls") val photoUrls: List<String> = emptyList(),
    @JsonFieldName("location_name") val locationName: String? = null,
    @JsonFieldName("latitude") val latitude: Double? = null,
    @JsonFieldName("longitude") val longitude: Double? = null,
    @JsonFieldName("audit_status") val auditStatus: Int = 0,
    @JsonFieldName("audit_reason") val auditReason: String? = null,
    @JsonFieldName("visibility") val visibility: Int = 1,
    @JsonFieldName("like_count") val likeCount: Int = 0,
    @JsonFieldName("comment_count") val commentCount: Int = 0,
    @JsonFieldName("view_count") val viewCount: Int = 0,
    @JsonFieldName("is_liked") val isLiked: Boolean = false,
    @JsonFieldName("create_time") val createTime: String = "",
    @JsonFieldName("expire_time") val expireTime: String? = null,
    @JsonFieldName("mood") val mood: String? = null,
    @JsonFieldName("has_permission") val hasPermission: Boolean = true,
    @JsonFieldName("permission_hint") val permissionHint: String? = null,
    @JsonFieldName("vip_level") val vipLevel: Int = 0,
    @JsonFieldName("distance") val distance: Double? = null,
    @JsonFieldName("drunk_level") val drunkLevel: Int? = null
)
