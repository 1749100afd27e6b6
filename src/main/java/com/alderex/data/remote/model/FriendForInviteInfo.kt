package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 可邀请好友信息
 */
data class FriendForInviteInfo(
    @SerializedName("user_id") val userId: Long = 0L,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("is_invited") val isInvited: Boolean = false,
    @SerializedName("is_joined") val isJoined: Boolean = false,
    @SerializedName("friend_level") val friendLevel: Int = 1,
    @SerializedName("phone") val phone: String? = null
)
