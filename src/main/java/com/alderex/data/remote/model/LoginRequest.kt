/*
 * Gson-mapped login payload of four required strings, written under snake_case keys such as
 * device_id.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("code") val code: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_name") val deviceName: String,
)
