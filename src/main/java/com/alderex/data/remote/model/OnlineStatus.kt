package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 单个用户的在线状态模型
 */
data class OnlineStatus(
    @JsonFieldName(value = "userId", alternate = ["user_id"])
    val userId: Long = 0L,
    @JsonFieldName(value = "isOnline", alternate = ["is_online"])
    val isOnline: Boolean = false,
    @JsonFieldName(value = "lastActiveTime", alternate = ["last_active_time"])
    val lastActiveTime: String? = null
)
