/*
 * Holds a pending invitee's user id, nickname and optional avatar as parsed by Gson.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class PendingInviteeInfo(
    @SerializedName("user_id") val userId: Long = 0L,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar") val avatar: String? = null,
)
