package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 直接添加好友请求；source 为添加来源（1 = 扫码）。 */
data class AddFriendDirectRequest(
    @SerializedName("target_user_id") val targetUserId: Long,
    @SerializedName("source") val source: Int,
    @SerializedName("message") val message: String? = null
)
