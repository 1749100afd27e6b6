package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * 参与者列表响应
 */
data class ParticipantListResponse(
    @b_2("list") val list: List<PartyParticipantInfo> = emptyList(),
    @b_2("total") val total: Int = 0
)
