package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every property has a default, so the class can be built with no arguments. A zero id, an empty
 * createTime or a null field then stands for a value not given. The id key is "invitationId", with
 * "id" listed as an alternate.
 */
data class DrinkingInvitationInfo(
    @JsonFieldName(alternate = ["id"], value = "invitationId") val id: Long = 0,
    @JsonFieldName("statusId") val statusId: Long = 0,
    @JsonFieldName("inviterId") val inviterId: Long = 0,
    @JsonFieldName("inviterNickname") val inviterNickname: String = "",
    @JsonFieldName("inviterAvatarUrl") val inviterAvatarUrl: String? = null,
    @JsonFieldName("inviteeId") val inviteeId: Long = 0,
    @JsonFieldName("inviteeNickname") val inviteeNickname: String = "",
    @JsonFieldName("inviteeAvatarUrl") val inviteeAvatarUrl: String? = null,
    @JsonFieldName("sourceType") val sourceType: Int = 0,
    @JsonFieldName("sourceKey") val sourceKey: String? = null,
    @JsonFieldName("sourceLabel") val sourceLabel: String? = null,
    @JsonFieldName("message") val message: String? = null,
    @JsonFieldName("replyMessage") val replyMessage: String? = null,
    @JsonFieldName("status") val status: Int = 0,
    @JsonFieldName("partyId") val partyId: Long? = null,
    @JsonFieldName("statusPhotoUrl") val statusPhotoUrl: String? = null,
    @JsonFieldName("statusContent") val statusContent: String? = null,
    @JsonFieldName("chatConversationId") val chatConversationId: String? = null,
    @JsonFieldName("chatAuthorizedUntil") val chatAuthorizedUntil: String? = null,
    @JsonFieldName("createTime") val createTime: String = "",
    // 约酒地点与邀请过期时间（邀请卡片显示）
    @JsonFieldName("location") val location: String = "",
    @JsonFieldName("expireAt") val expireAt: String? = null
)
