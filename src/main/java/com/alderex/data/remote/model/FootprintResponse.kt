/*
 * One footprint record parsed from snake-case JSON. Latitude and longitude may be missing, and the
 * safe getters turn a missing value into 0.0, so a record without coordinates reads as (0.0, 0.0).
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class FootprintResponse(
    @SerializedName("status_id") val statusId: Long = 0,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("location_name") val locationName: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("create_time") val createTime: String = "",
) {
    val safeLatitude: Double get() = latitude ?: 0.0
    val safeLongitude: Double get() = longitude ?: 0.0
}
