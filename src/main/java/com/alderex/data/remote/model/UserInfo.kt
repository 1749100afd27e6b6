package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 用户信息。
 */
data class UserInfo(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("phone_masked") val phoneMasked: String? = null,
    @SerializedName("gender") val gender: Int? = null,
    @SerializedName("auth_status") val authStatus: Int? = null
)
