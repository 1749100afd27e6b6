package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/** A place where the user held parties, with how many. */
data class VenueInfo(
    @JsonFieldName("location_name") val locationName: String = "",
    @JsonFieldName("location_address") val locationAddress: String? = null,
    @JsonFieldName("latitude") val latitude: Double = 0.0,
    @JsonFieldName("longitude") val longitude: Double = 0.0,
    @JsonFieldName("count") val count: Int = 0,
)
