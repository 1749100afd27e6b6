package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 用户主页信息。
 */
data class UserHomepage(
    @SerializedName(value = "user_id") val userId: Long = 0L,
    @SerializedName(value = "nickname") val nickname: String = "",
    @SerializedName(value = "avatar_url") val avatarUrl: String? = null,
    @SerializedName(value = "gender") val gender: Int = 0,
    @SerializedName(value = "signature") val signature: String? = null,
    @SerializedName(value = "friend_level") val friendLevel: Int = 0,
    @SerializedName(value = "intimacy_score") val intimacyScore: Int = 0,
    @SerializedName(value = "friend_since") val friendSince: String? = null,
    @SerializedName(value = "is_friend") val isFriend: Boolean = false,
    @SerializedName(value = "remark") val remark: String? = null
)
