package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class FootprintStatsResponse(
    @JsonFieldName("total_count") val totalCount: Int = 0,
    @JsonFieldName("location_count") val locationCount: Int = 0,
    @JsonFieldName("month_count") val monthCount: Int = 0,
)
