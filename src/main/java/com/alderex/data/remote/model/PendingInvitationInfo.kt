/*
 * Holds one pending invitation read by Gson from snake_case JSON keys, also accepting "inviterId"
 * for the inviter id; party details, group id and expiry are nullable.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Kotlin adds a no-argument constructor, so a key absent from the
 * JSON keeps its default.
 */
data class PendingInvitationInfo(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("type") val type: String = "",
    @SerializedName("source_type") val sourceType: String = "",
    @SerializedName(value = "inviter_id", alternate = ["inviterId"]) val inviterId: Long = 0L,
    @SerializedName("inviter_name") val inviterName: String = "",
    @SerializedName("inviter_avatar") val inviterAvatar: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("party_id") val partyId: Long? = null,
    @SerializedName("party_title") val partyTitle: String? = null,
    @SerializedName("party_time") val partyTime: String? = null,
    @SerializedName("party_location") val partyLocation: String? = null,
    @SerializedName("group_id") val groupId: Long? = null,
    @SerializedName("create_time") val createTime: String = "",
    @SerializedName("expired_at") val expiredAt: String? = null,
)
