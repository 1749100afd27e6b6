package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** Single entry of the user's blacklist. */
data class BlacklistItem(
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("create_time") val createTime: String = ""
)
