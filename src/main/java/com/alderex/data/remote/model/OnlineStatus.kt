package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 单个用户的在线状态模型
 */
data class OnlineStatus(
    @SerializedName(value = "userId", alternate = ["user_id"])
    val userId: Long = 0L,
    @SerializedName(value = "isOnline", alternate = ["is_online"])
    val isOnline: Boolean = false,
    @SerializedName(value = "lastActiveTime", alternate = ["last_active_time"])
    val lastActiveTime: String? = null
)
