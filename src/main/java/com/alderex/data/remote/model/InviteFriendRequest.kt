package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

// ========== 邀请功能数据模型 ==========

/**
 * 邀请好友请求
 */
data class InviteFriendRequest(
    @SerializedName("invitee_id")
    val inviteeId: Long,
    @SerializedName("message")
    val message: String? = null
)
