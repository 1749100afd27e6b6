package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 创建派对响应体
 */
data class CreatePartyResponse(
    @SerializedName("party_id") val partyId: Long = 0
)
