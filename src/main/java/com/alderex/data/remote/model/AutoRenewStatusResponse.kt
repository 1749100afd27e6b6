package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 自动续费状态查询响应
 */
data class AutoRenewStatusResponse(
    @SerializedName("has_active_agreement", alternate = ["hasActiveAgreement"]) val hasActiveAgreement: Boolean = false,
    @SerializedName("agreement_id", alternate = ["agreementId"]) val agreementId: Long? = null,
    @SerializedName("plan_id", alternate = ["planId"]) val planId: Long? = null,
    @SerializedName("plan_name", alternate = ["planName"]) val planName: String? = null,
    @SerializedName("channel_code", alternate = ["channelCode"]) val channelCode: String? = null,
    @SerializedName("next_renew_time", alternate = ["nextRenewTime"]) val nextRenewTime: String? = null,
    @SerializedName("last_renew_result", alternate = ["lastRenewResult"]) val lastRenewResult: String? = null
)
