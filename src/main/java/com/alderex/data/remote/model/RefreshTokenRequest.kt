/*
 * Request body that pairs a refresh token with a device id, under snake_case keys.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("device_id")
    val deviceId: String
)
