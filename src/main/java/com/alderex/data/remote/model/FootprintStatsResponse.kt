/*
 * Footprint totals parsed from JSON; each count stays zero when absent.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class FootprintStatsResponse(
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("location_count") val locationCount: Int = 0,
    @SerializedName("month_count") val monthCount: Int = 0,
)
