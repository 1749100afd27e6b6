/*
 * A request body with a plan id, a channel code and an auto-renew flag. None of them has a
 * default, so callers must pass all three.
 */
package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

data class CreateOrderRequest(
    @SerializedName("plan_id") val planId: Long,
    @SerializedName("channel_code") val channelCode: String,
    @SerializedName("auto_renew") val autoRenew: Boolean,
)
