/*
 * Holds the JSON body for editing a party, with every field optional so a caller fills in only the
 * values it wants changed.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class UpdatePartyRequest(
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("description")
    val description: String? = null,
    @field:SerializedName("scheduled_time")
    val scheduledTime: String? = null,
    @field:SerializedName("max_participants")
    val maxParticipants: Int? = null,
    @field:SerializedName("location_name")
    val locationName: String? = null,
    @field:SerializedName("location_address")
    val locationAddress: String? = null,
    @field:SerializedName("latitude")
    val latitude: Double? = null,
    @field:SerializedName("longitude")
    val longitude: Double? = null
)
