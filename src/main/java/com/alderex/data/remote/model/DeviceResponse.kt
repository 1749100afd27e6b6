/*
 * Holds one logged-in device record read from JSON, with Gson mapping each snake_case key to its
 * property.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and absent keys keep
 * these defaults; isTrusted is an Int, not a Boolean.
 */
data class DeviceResponse(
    @SerializedName("device_id") val deviceId: String = "",
    @SerializedName("device_name") val deviceName: String = "",
    @SerializedName("login_at") val loginAt: String = "",
    @SerializedName("is_current") val isCurrent: Boolean = false,
    @SerializedName("os_version") val osVersion: String = "",
    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("last_city") val lastCity: String? = null,
    @SerializedName("last_ip") val lastIp: String? = null,
    // 可信设备标记；服务端未返回时为 null
    @SerializedName("is_trusted") val isTrusted: Int? = null
)
