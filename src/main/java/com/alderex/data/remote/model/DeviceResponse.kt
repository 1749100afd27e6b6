package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field has a default, so this can be built with no arguments; isCurrent then defaults to
 * false.
 */
data class DeviceResponse(
    @JsonFieldName("device_id") val deviceId: String = "",
    @JsonFieldName("device_name") val deviceName: String = "",
    @JsonFieldName("login_at") val loginAt: String = "",
    @JsonFieldName("is_current") val isCurrent: Boolean = false,
    @JsonFieldName("os_version") val osVersion: String = "",
    @JsonFieldName("app_version") val appVersion: String? = null,
    @JsonFieldName("last_city") val lastCity: String? = null,
    @JsonFieldName("last_ip") val lastIp: String? = null,
    // 可信设备标记；服务端未返回时为 null
    @JsonFieldName("is_trusted") val isTrusted: Int? = null
)
