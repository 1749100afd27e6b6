package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each key pairs a camelCase name with a snake_case alternate; userId defaults to 0.
 */
data class LikerInfo(
    @b_2("userId", alternate = ["user_id"]) val userId: Long = 0,
    @b_2("nickname") val nickname: String = "",
    @b_2("avatarUrl", alternate = ["avatar_url"]) val avatarUrl: String? = null,
)
