package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * A missing status defaults to 1, not 0. Times stay unparsed strings. A missing title or
 * create_time becomes an empty string rather than null, and missing counts become zero.
 */
data class MyCreatedPartyInfo(
    @JsonFieldName("id") val id: Long = 0,
    @JsonFieldName("title") val title: String = "",
    @JsonFieldName("description") val description: String? = null,
    @JsonFieldName("photo_url") val photoUrl: String? = null,
    @JsonFieldName("location_name") val locationName: String? = null,
    @JsonFieldName("scheduled_time") val scheduledTime: String? = null,
    @JsonFieldName("status") val status: Int = 1,
    @JsonFieldName("current_participants") val currentParticipants: Int = 0,
    @JsonFieldName("max_participants") val maxParticipants: Int = 0,
    @JsonFieldName("total_invited") val totalInvited: Int = 0,
    @JsonFieldName("confirmed_count") val confirmedCount: Int = 0,
    @JsonFieldName("pending_count") val pendingCount: Int = 0,
    @JsonFieldName("declined_count") val declinedCount: Int = 0,
    @JsonFieldName("create_time") val createTime: String = ""
)
