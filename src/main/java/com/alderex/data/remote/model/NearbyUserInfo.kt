package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 附近用户项 */
data class NearbyUserInfo(
    @field:SerializedName("user_id")
    val userId: Long = 0,
    @field:SerializedName("nickname")
    val nickname: String = "",
    @field:SerializedName("avatar_url")
    val avatarUrl: String? = null,
    @field:SerializedName("distance")
    val distance: Double? = null,
    // 最后活跃时间
    @field:SerializedName("last_active_time")
    val lastActiveTime: String = "",
    @field:SerializedName("latest_status")
    val latestStatus: DrinkingStatusInfo? = null,
    @field:SerializedName("is_friend")
    val isFriend: Boolean = false
)
