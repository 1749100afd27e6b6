package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 附近可见性状态 */
data class NearbyVisibilityInfo(
    @field:SerializedName("visible")
    val visible: Boolean = false,
    // 是否已定位
    @field:SerializedName("has_location")
    val hasLocation: Boolean = false
)
