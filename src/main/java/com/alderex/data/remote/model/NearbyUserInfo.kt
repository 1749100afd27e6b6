package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** 附近用户项 */
data class NearbyUserInfo(
    @field:JsonFieldName("user_id")
    val userId: Long = 0,
    @field:JsonFieldName("nickname")
    val nickname: String = "",
    @field:JsonFieldName("avatar_url")
    val avatarUrl: String? = null,
    @field:JsonFieldName("distance")
    val distance: Double? = null,
    // 最后活跃时间
    @field:JsonFieldName("last_active_time")
    val lastActiveTime: String = "",
    @field:JsonFieldName("latest_status")
    val latestStatus: DrinkingStatusInfo? = null,
    @field:JsonFieldName("is_friend")
    val isFriend: Boolean = false
)
