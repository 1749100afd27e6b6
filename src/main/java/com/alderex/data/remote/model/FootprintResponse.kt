package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class FootprintResponse(
    @JsonFieldName("status_id") val statusId: Long = 0,
    @JsonFieldName("latitude") val latitude: Double? = null,
    @JsonFieldName("longitude") val longitude: Double? = null,
    @JsonFieldName("location_name") val locationName: String = "",
    @JsonFieldName("content") val content: String = "",
    @JsonFieldName("create_time") val createTime: String = "",
) {
    val safeLatitude: Double get() = latitude ?: 0.0
    val safeLongitude: Double get() = longitude ?: 0.0
}
