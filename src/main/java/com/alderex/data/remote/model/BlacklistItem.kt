package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** Single entry of the user's blacklist. */
data class BlacklistItem(
    @JsonFieldName("user_id") val userId: Long = 0,
    @JsonFieldName("nickname") val nickname: String = "",
    @JsonFieldName("avatar_url") val avatarUrl: String? = null,
    @JsonFieldName("reason") val reason: String? = null,
    @JsonFieldName("create_time") val createTime: String = ""
)
