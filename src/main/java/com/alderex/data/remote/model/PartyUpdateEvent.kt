package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 聚会更新事件
 */
data class PartyUpdateEvent(
    @field:SerializedName(value = "partyId", alternate = ["party_id"]) val partyId: Long = 0,
    @field:SerializedName(value = "newStatus", alternate = ["new_status", "status"]) val newStatus: String = ""
)
