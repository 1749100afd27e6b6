/*
 * Request body that registers a push client id for a device.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * deviceType is "android" unless the caller passes another value.
 */
data class PushTokenRequest(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_type") val deviceType: String = "android"
)
