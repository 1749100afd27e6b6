package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * 聚会更新事件
 */
data class PartyUpdateEvent(
    @field:JsonFieldName(value = "partyId", alternate = ["party_id"]) val partyId: Long = 0,
    @field:JsonFieldName(value = "newStatus", alternate = ["new_status", "status"]) val newStatus: String = ""
)
