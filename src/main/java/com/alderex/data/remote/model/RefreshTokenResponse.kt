/*
 * Gson model of a token refresh reply; refreshToken is nullable, so a reply may leave it out.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("access_token")
    val accessToken: String = "",
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("access_expire_at")
    val accessExpireAt: String = ""
)
