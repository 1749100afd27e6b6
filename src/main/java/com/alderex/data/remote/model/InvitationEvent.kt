package com.alderex.data.remote.model

/**
 * 邀请通知事件
 */
data class InvitationEvent(
    val invitationId: Long = 0,
    val statusId: Long = 0,
    val inviterId: Long = 0,
    val inviterNickname: String = "",
    val inviterAvatarUrl: String? = null,
    val inviteeId: Long = 0,
    val inviteeNickname: String? = null,
    val message: String? = null,
    val replyMessage: String? = null,
    val eventType: String = ""
)
