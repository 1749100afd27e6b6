package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/** 直接添加好友的结果；pending 为 true 时需等对方同意。 */
data class AddFriendDirectResult(
    @SerializedName("pending") val pending: Boolean = false
)
