package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Neither coordinate has a default, so both must always be supplied.
 */
data class LocationUpdateRequest(
    @b_2("latitude") val latitude: Double,
    @b_2("longitude") val longitude: Double,
)
