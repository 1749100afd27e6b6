/*
 * Gson-mapped coordinate pair with no defaults, so both values must be given.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class LocationUpdateRequest(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
)
