package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * 用户主页信息。
 */
data class UserHomepage(
    @b_2(value = "user_id") val userId: Long = 0L,
    @b_2(value = "nickname") val nickname: String = "",
    @b_2(value = "avatar_url") val avatarUrl: String? = null,
    @b_2(value = "gender") val gender: Int = 0,
    @b_2(value = "signature") val signature: String? = null,
    @b_2(value = "friend_level") val friendLevel: Int = 0,
    @b_2(value = "intimacy_score") val intimacyScore: Int = 0,
    @b_2(value = "friend_since") val friendSince: String? = null,
    @b_2(value = "is_friend") val isFriend: Boolean = false,
    @b_2(value = "remark") val remark: String? = null
)
