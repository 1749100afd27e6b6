/*
 * Holds one party invitation as received from the server, with Gson mapping each JSON key onto a
 * Kotlin property. Times such as scheduledTime, expiredAt and createTime stay as raw strings and
 * are not parsed here.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves any
 * missing key at its default. The alternate snake_case keys are accepted only when reading JSON.
 */
data class PartyInvitationInfo(
    @field:SerializedName("invitationId") val id: Long = 0,
    @field:SerializedName("partyId") val partyId: Long = 0,
    @field:SerializedName("partyTitle") val partyTitle: String = "",
    @field:SerializedName("partyPhoto") val partyPhotoUrl: String? = null,
    @field:SerializedName("scheduledTime") val scheduledTime: String? = null,
    @field:SerializedName("inviterId") val inviterId: Long = 0,
    @field:SerializedName("inviterNickname") val inviterNickname: String = "",
    @field:SerializedName("inviterAvatarUrl") val inviterAvatar: String? = null,
    @field:SerializedName("message") val message: String? = null,
    @field:SerializedName("status") val status: Int = 0,
    @field:SerializedName(value = "statusName", alternate = ["status_name"]) val statusName: String? = null,
    @field:SerializedName("locationName") val locationName: String? = null,
    @field:SerializedName(value = "expiredAt", alternate = ["expired_at"]) val expiredAt: String? = null,
    @field:SerializedName(value = "sourceLabel", alternate = ["source_label"]) val sourceLabel: String? = null,
    @field:SerializedName("createTime") val createTime: String = "",
    @field:SerializedName("partyStatus") val partyStatus: Int = 0,
    @field:SerializedName("partyDescription") val partyDescription: String = ""
)
