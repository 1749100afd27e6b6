/*
 * Gson maps one searched user from snake_case JSON keys; since every parameter has a default,
 * absent keys keep those defaults.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class SearchUserResult(
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("gender") val gender: Int = 0,
    @SerializedName("signature") val signature: String? = null,
    @SerializedName("is_friend") val isFriend: Boolean = false
)
