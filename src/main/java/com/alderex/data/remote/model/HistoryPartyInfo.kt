package com.alderex.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * 历史组局信息
 */
data class HistoryPartyInfo(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("history_type")
    val historyType: String = "",
    @SerializedName("history_label")
    val historyLabel: String = "",
    @SerializedName("party_title")
    val partyTitle: String? = null,
    @SerializedName("party_time")
    val partyTime: String? = null,
    @SerializedName("party_location")
    val partyLocation: String? = null,
    @SerializedName("creator_name")
    val creatorName: String? = null,
    @SerializedName("participant_count")
    val participantCount: Int? = null,
    @SerializedName("timestamp")
    val timestamp: String = ""
)
