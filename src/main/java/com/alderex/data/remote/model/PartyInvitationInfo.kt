package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Only statusName, expiredAt and sourceLabel also accept snake_case keys; the rest match camelCase
 * only. A missing key leaves 0 or "" in place, and times stay unparsed strings.
 */
data class PartyInvitationInfo(
    @field:JsonFieldName("invitationId") val id: Long = 0,
    @field:JsonFieldName("partyId") val partyId: Long = 0,
    @field:JsonFieldName("partyTitle") val partyTitle: String = "",
    @field:JsonFieldName("partyPhoto") val partyPhotoUrl: String? = null,
    @field:JsonFieldName("scheduledTime") val scheduledTime: String? = null,
    @field:JsonFieldName("inviterId") val inviterId: Long = 0,
    @field:JsonFieldName("inviterNickname") val inviterNickname: String = "",
    @field:JsonFieldName("inviterAvatarUrl") val inviterAvatar: String? = null,
    @field:JsonFieldName("message") val message: String? = null,
    @field:JsonFieldName("status") val status: Int = 0,
    @field:JsonFieldName(value = "statusName", alternate = ["status_name"]) val statusName: String? = null,
    @field:JsonFieldName("locationName") val locationName: String? = null,
    @field:JsonFieldName(value = "expiredAt", alternate = ["expired_at"]) val expiredAt: String? = null,
    @field:JsonFieldName(value = "sourceLabel", alternate = ["source_label"]) val sourceLabel: String? = null,
    @field:JsonFieldName("createTime") val createTime: String = "",
    @field:JsonFieldName("partyStatus") val partyStatus: Int = 0,
    @field:JsonFieldName("partyDescription") val partyDescription: String = ""
)
