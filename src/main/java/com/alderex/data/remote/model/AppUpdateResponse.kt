package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 应用更新检查响应
 */
data class AppUpdateResponse(
    @SerializedName("hasUpdate") val hasUpdate: Boolean = false,
    @SerializedName("latestVersionCode") val versionCode: Int? = null,
    @SerializedName("latestVersion") val versionName: String? = null,
    @SerializedName("downloadUrl") val downloadUrl: String? = null,
    @SerializedName("updateLog") val updateContent: String? = null,
    @SerializedName("forceUpdate") val forceUpdate: Boolean? = null,
    @SerializedName("fileSize") val fileSize: Long? = null
)
