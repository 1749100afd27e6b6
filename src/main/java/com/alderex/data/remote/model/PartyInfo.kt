package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Property names differ from some JSON keys: photoUrl reads "coverUrl" and currentParticipants
 * reads "participantCount", while vipLabel also lists "vip_label" as an alternate. Every field has
 * a default, and status and visibility default to 1 rather than 0.
 */
data class PartyInfo(
    @JsonFieldName("id") val id: Long = 0,
    @JsonFieldName("creator_id") val creatorId: Long = 0,
    @JsonFieldName("creator_nickname") val creatorNickname: String = "",
    @JsonFieldName("creator_avatar") val creatorAvatar: String? = null,
    @JsonFieldName("title") val title: String = "",
    @JsonFieldName("description") val description: String? = null,
    @JsonFieldName("coverUrl") val photoUrl: String? = null,
    @JsonFieldName("location_name") val locationName: String? = null,
    @JsonFieldName("latitude") val latitude: Double? = null,
    @JsonFieldName("longitude") val longitude: Double? = null,
    @JsonFieldName("scheduled_time") val scheduledTime: String = "",
    @JsonFieldName("max_participants") val maxParticipants: Int = 0,
    @JsonFieldName("participantCount") val currentParticipants: Int = 0,
    @JsonFieldName("status") val status: Int = 1,
    @JsonFieldName("visibility") val visibility: Int = 1,
    @JsonFieldName("is_joined") val isJoined: Boolean = false,
    @JsonFieldName("distance") val distance: Double? = null,
    @JsonFieldName("create_time") val createTime: String = "",
    @JsonFieldName("vipLabel", alternate = ["vip_label"]) val vipLabel: String? = null,
)
