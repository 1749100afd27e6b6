package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 自动续费签约 DTO
 */
data class AutoRenewSignRequest(
    @SerializedName("plan_id") val planId: Long,
    @SerializedName("channel_code") val channelCode: String
)
