package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 参与者列表响应
 */
data class ParticipantListResponse(
    @SerializedName("list") val list: List<PartyParticipantInfo> = emptyList(),
    @SerializedName("total") val total: Int = 0
)
