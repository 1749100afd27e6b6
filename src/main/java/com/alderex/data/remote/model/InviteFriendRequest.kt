package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

// ========== 邀请功能数据模型 ==========

/**
 * 邀请好友请求
 */
data class InviteFriendRequest(
    @b_2("invitee_id")
    val inviteeId: Long,
    @b_2("message")
    val message: String? = null
)
