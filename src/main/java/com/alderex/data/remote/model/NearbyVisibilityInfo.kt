package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** 附近可见性状态 */
data class NearbyVisibilityInfo(
    @field:JsonFieldName("visible")
    val visible: Boolean = false,
    // 是否已定位
    @field:JsonFieldName("has_location")
    val hasLocation: Boolean = false
)
