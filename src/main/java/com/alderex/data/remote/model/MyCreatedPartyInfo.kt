/*
 * Holds a party record that Gson decodes from snake_case JSON: its details, status code,
 * participant limits and invitation tallies. Absent keys keep their defaults.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Status defaults to 1, and title and createTime default to empty strings. Times stay as raw
 * strings, and no count is checked against another here.
 */
data class MyCreatedPartyInfo(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("photo_url") val photoUrl: String? = null,
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("scheduled_time") val scheduledTime: String? = null,
    @SerializedName("status") val status: Int = 1,
    @SerializedName("current_participants") val currentParticipants: Int = 0,
    @SerializedName("max_participants") val maxParticipants: Int = 0,
    @SerializedName("total_invited") val totalInvited: Int = 0,
    @SerializedName("confirmed_count") val confirmedCount: Int = 0,
    @SerializedName("pending_count") val pendingCount: Int = 0,
    @SerializedName("declined_count") val declinedCount: Int = 0,
    @SerializedName("create_time") val createTime: String = ""
)
