package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both values are required, with no defaults, and map to snake_case keys.
 */
data class RefreshTokenRequest(
    @JsonFieldName("refresh_token")
    val refreshToken: String,
    @JsonFieldName("device_id")
    val deviceId: String
)
