package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 待处理邀请数量
 */
data class PendingCountResponse(
    @SerializedName("count") val count: Int = 0
)
