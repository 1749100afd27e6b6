/*
 * Holds one party record as Gson reads it from a remote JSON payload, mapping the JSON keys onto
 * Kotlin properties. Because every parameter has a default, Kotlin generates a no-argument
 * constructor, so keys absent from the JSON keep these defaults.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Some keys differ from the property names: "coverUrl" fills photoUrl, "participantCount" fills
 * currentParticipants, and vipLabel accepts either "vipLabel" or "vip_label".
 */
data class PartyInfo(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("creator_id") val creatorId: Long = 0,
    @SerializedName("creator_nickname") val creatorNickname: String = "",
    @SerializedName("creator_avatar") val creatorAvatar: String? = null,
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("coverUrl") val photoUrl: String? = null,
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("scheduled_time") val scheduledTime: String = "",
    @SerializedName("max_participants") val maxParticipants: Int = 0,
    @SerializedName("participantCount") val currentParticipants: Int = 0,
    @SerializedName("status") val status: Int = 1,
    @SerializedName("visibility") val visibility: Int = 1,
    @SerializedName("is_joined") val isJoined: Boolean = false,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("create_time") val createTime: String = "",
    @SerializedName("vipLabel", alternate = ["vip_label"]) val vipLabel: String? = null,
)
