package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * There are no defaults, so callers must supply all three fields.
 */
data class CreateOrderRequest(
    @JsonFieldName("plan_id") val planId: Long,
    @JsonFieldName("channel_code") val channelCode: String,
    @JsonFieldName("auto_renew") val autoRenew: Boolean,
)
