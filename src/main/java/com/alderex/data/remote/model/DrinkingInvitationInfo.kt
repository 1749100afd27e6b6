/*
 * Holds one invitation between an inviter and an invitee as parsed from JSON by Gson, with its
 * source, messages, numeric status, linked party, chat window and times, which are kept as
 * unparsed strings.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can
 * call; keys absent from the JSON then keep these defaults, such as 0 for ids and status and an
 * empty string for nicknames. The id is filled from either the invitationId key or the id key.
 */
data class DrinkingInvitationInfo(
    @SerializedName(alternate = ["id"], value = "invitationId") val id: Long = 0,
    @SerializedName("statusId") val statusId: Long = 0,
    @SerializedName("inviterId") val inviterId: Long = 0,
    @SerializedName("inviterNickname") val inviterNickname: String = "",
    @SerializedName("inviterAvatarUrl") val inviterAvatarUrl: String? = null,
    @SerializedName("inviteeId") val inviteeId: Long = 0,
    @SerializedName("inviteeNickname") val inviteeNickname: String = "",
    @SerializedName("inviteeAvatarUrl") val inviteeAvatarUrl: String? = null,
    @SerializedName("sourceType") val sourceType: Int = 0,
    @SerializedName("sourceKey") val sourceKey: String? = null,
    @SerializedName("sourceLabel") val sourceLabel: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("replyMessage") val replyMessage: String? = null,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("partyId") val partyId: Long? = null,
    @SerializedName("statusPhotoUrl") val statusPhotoUrl: String? = null,
    @SerializedName("statusContent") val statusContent: String? = null,
    @SerializedName("chatConversationId") val chatConversationId: String? = null,
    @SerializedName("chatAuthorizedUntil") val chatAuthorizedUntil: String? = null,
    @SerializedName("createTime") val createTime: String = "",
    // 约酒地点与邀请过期时间（邀请卡片显示）
    @SerializedName("location") val location: String = "",
    @SerializedName("expireAt") val expireAt: String? = null
)
