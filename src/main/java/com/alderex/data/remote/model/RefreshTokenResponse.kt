package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Absent refreshToken stays null; absent access fields become empty strings.
 */
data class RefreshTokenResponse(
    @JsonFieldName("access_token")
    val accessToken: String = "",
    @JsonFieldName("refresh_token")
    val refreshToken: String? = null,
    @JsonFieldName("access_expire_at")
    val accessExpireAt: String = ""
)
