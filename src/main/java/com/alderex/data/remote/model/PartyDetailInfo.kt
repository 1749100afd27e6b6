package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Wire names mix snake_case and camelCase, and some differ from the property: "coverUrl" fills
 * photoUrl, and "participantCount" fills currentParticipants. vipLabel is read from either
 * "vipLabel" or "vip_label". Every field has a default, so a missing key still decodes: strings
 * and lists become empty, and status and visibility become 1.
 */
data class PartyDetailInfo(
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
    @JsonFieldName("is_creator") val isCreator: Boolean = false,
    @JsonFieldName("create_time") val createTime: String = "",
    @JsonFieldName("participants") val participants: List<PartyParticipantInfo> = emptyList(),
    @JsonFieldName("group_id") val groupId: Long? = null,
    @JsonFieldName(value = "vipLabel", alternate = ["vip_label"]) val vipLabel: String? = null,
    @JsonFieldName("pending_invitees") val pendingInvitees: List<PendingInviteeInfo> = emptyList(),
    @JsonFieldName("costType") val costType: String? = null,
    @JsonFieldName("merchant") val merchant: MerchantInfo? = null,
    @JsonFieldName("my_invitation_id") val myInvitationId: Long? = null,
    @JsonFieldName("my_invitation_status") val myInvitationStatus: Int? = null
)
