/*
 * Holds the detail of one party as Gson reads it from JSON, including its creator, place, time,
 * capacity, participants, pending invitees, merchant and the caller's own join and invitation
 * state. Because every constructor parameter has a default, Kotlin gives the class a no-argument
 * constructor, so any key missing from the JSON keeps its default value.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * JSON keys mix snake_case and camelCase, and some properties are renamed: "coverUrl" fills
 * photoUrl and "participantCount" fills currentParticipants. vipLabel is read from either
 * "vipLabel" or "vip_label". status and visibility default to 1.
 */
data class PartyDetailInfo(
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
    @SerializedName("is_creator") val isCreator: Boolean = false,
    @SerializedName("create_time") val createTime: String = "",
    @SerializedName("participants") val participants: List<PartyParticipantInfo> = emptyList(),
    @SerializedName("group_id") val groupId: Long? = null,
    @SerializedName(value = "vipLabel", alternate = ["vip_label"]) val vipLabel: String? = null,
    @SerializedName("pending_invitees") val pendingInvitees: List<PendingInviteeInfo> = emptyList(),
    @SerializedName("costType") val costType: String? = null,
    @SerializedName("merchant") val merchant: MerchantInfo? = null,
    @SerializedName("my_invitation_id") val myInvitationId: Long? = null,
    @SerializedName("my_invitation_status") val myInvitationStatus: Int? = null
)
