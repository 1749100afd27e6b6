package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * 用户信息。
 */
data class UserInfo(
    @b_2("id") val id: Long = 0L,
    @b_2("nickname") val nickname: String? = null,
    @b_2("avatar_url") val avatarUrl: String? = null,
    @b_2("phone_masked") val phoneMasked: String? = null,
    @b_2("gender") val gender: Int? = null,
    @b_2("auth_status") val authStatus: Int? = null
)
