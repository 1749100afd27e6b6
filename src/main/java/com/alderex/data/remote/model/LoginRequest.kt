package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * All four fields are required; keys are snake_case, unlike the property names.
 */
data class LoginRequest(
    @b_2("phone") val phone: String,
    @b_2("code") val code: String,
    @b_2("device_id") val deviceId: String,
    @b_2("device_name") val deviceName: String,
)
