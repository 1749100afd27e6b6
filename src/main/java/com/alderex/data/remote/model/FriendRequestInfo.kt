/*
 * One friend request parsed by Gson; every field has a default, so keys missing from the JSON keep
 * these values, and the derived properties read status alone.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class FriendRequestInfo(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("sender_id") val senderId: Long = 0,
    @SerializedName("sender_nickname") val senderNickname: String? = null,
    @SerializedName("sender_avatar") val senderAvatar: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("create_time") val createTime: String = "",
) {
    /**
     * Codes 0 to 3 get fixed labels; any other code, such as 7, gets the fallback label.
     */
    val statusText: String
        get() = when (status) {
            0 -> "待处理"
            1 -> "已同意"
            2 -> "已拒绝"
            3 -> "已过期"
            else -> "未知"
        }

    val isPending: Boolean get() = status == 0
}
