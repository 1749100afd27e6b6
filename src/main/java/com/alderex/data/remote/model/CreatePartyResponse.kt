package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 创建派对响应体
 */
data class CreatePartyResponse(
    @JsonFieldName("party_id") val partyId: Long = 0
)
