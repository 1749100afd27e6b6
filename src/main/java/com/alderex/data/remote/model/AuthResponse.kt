package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 认证响应（Token 与用户信息）
 */
data class AuthResponse(
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("refresh_token") val refreshToken: String = "",
    @SerializedName("access_expire_at") val accessExpireAt: String = "",
    @SerializedName("user_info") val userInfo: UserInfo? = null,
    @SerializedName("is_new_user") val isNewUser: Boolean = false,
    @SerializedName("account_restored") val accountRestored: Boolean? = null
)
