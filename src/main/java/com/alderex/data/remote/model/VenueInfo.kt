package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** A place where the user held parties, with how many. */
data class VenueInfo(
    @SerializedName("location_name") val locationName: String = "",
    @SerializedName("location_address") val locationAddress: String? = null,
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0,
    @SerializedName("count") val count: Int = 0,
)
