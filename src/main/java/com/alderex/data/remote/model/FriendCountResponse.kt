package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 好友数量 */
data class FriendCountResponse(
    @SerializedName("count") val count: Int = 0
)
