package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field defaults to null, so callers set only what they change; scheduledTime stays a
 * preformatted string.
 */
data class UpdatePartyRequest(
    @field:JsonFieldName("title")
    val title: String? = null,
    @field:JsonFieldName("description")
    val description: String? = null,
    @field:JsonFieldName("scheduled_time")
    val scheduledTime: String? = null,
    @field:JsonFieldName("max_participants")
    val maxParticipants: Int? = null,
    @field:JsonFieldName("location_name")
    val locationName: String? = null,
    @field:JsonFieldName("location_address")
    val locationAddress: String? = null,
    @field:JsonFieldName("latitude")
    val latitude: Double? = null,
    @field:JsonFieldName("longitude")
    val longitude: Double? = null
)
